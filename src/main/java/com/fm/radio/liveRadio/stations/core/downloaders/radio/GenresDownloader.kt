/*
 * Builds one SQL query that lists genres with the number of active stations linked to each. The
 * list can be limited to one country and filtered by a fragment of the genre name. The query is
 * sent through queryCatalogue, and each returned row is mapped to a TracksByCategories entry.
 * Results come back one page at a time, set by limit and offset, with the genres that have the
 * most stations first, and any failure gives an empty list.
 */
package com.fm.radio.liveRadio.stations.core.downloaders.radio

import com.fm.radio.liveRadio.stations.core.parseResultsArray
import com.fm.radio.liveRadio.stations.core.queryCatalogue
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import logging.AppLog
import javax.inject.Inject

class GenresDownloader @Inject constructor() {

    suspend fun downloadTracks(
        limit: Int,
        offset: Int,
        countryCode: String,
        query: String,
    ): List<TracksByCategories> {
        try {
            // Escape single quotes so the values cannot break out of the SQL string literals
            val safeQuery = query.replace("'", "''")
            val safeCountryCode = countryCode.replace("'", "''")

            // An empty countryCode picks the query with no country condition. Otherwise only
            // stations whose country has that code are counted. The WHERE clause tests columns of
            // r and c, so a genre with no matching active station produces no row at all, and
            // these LEFT JOINs act like inner joins.
            val sql = if (countryCode == "") {
                "SELECT " +
                        "g.genre_id, " +
                        "g.genre_name, " +
                        "g.thumbnail AS genre_thumbnail, " +
                        "COUNT(rgr.radio_id) AS radio_count " +
                        "FROM " +
                        "live_radio_genres AS g " +
                        "LEFT JOIN " +
                        "live_radio_genre_relation AS rgr ON g.genre_id = rgr.genre_id " +
                        "LEFT JOIN " +
                        "live_radio_radios AS r ON rgr.radio_id = r.radio_id " +
                        "LEFT JOIN " +
                        "live_radio_countries AS c ON r.country_id = c.country_id " +
                        "WHERE " +
                        "g.genre_name LIKE '%$safeQuery%' AND r.isActive != 0 " +
                        "GROUP BY " +
                        "g.genre_id, " +
                        "g.genre_name, " +
                        "g.thumbnail " +
                        "ORDER BY " +
                        "radio_count DESC " +
                        "LIMIT $limit " +
                        "OFFSET $offset;"
            } else {
                "SELECT " +
                        "g.genre_id, " +
                        "g.genre_name, " +
                        "g.thumbnail AS genre_thumbnail, " +
                        "COUNT(rgr.radio_id) AS radio_count " +
                        "FROM " +
                        "live_radio_genres AS g " +
                        "LEFT JOIN " +
                        "live_radio_genre_relation AS rgr ON g.genre_id = rgr.genre_id " +
                        "LEFT JOIN " +
                        "live_radio_radios AS r ON rgr.radio_id = r.radio_id " +
                        "LEFT JOIN " +
                        "live_radio_countries AS c ON r.country_id = c.country_id " +
                        "WHERE " +
                        "c.country_code = '$safeCountryCode' AND g.genre_name LIKE '%$safeQuery%' AND r.isActive != 0 " + // Combined filter
                        "GROUP BY " +
                        "g.genre_id, " +
                        "g.genre_name, " +
                        "g.thumbnail " +
                        "ORDER BY " +
                        "radio_count DESC " +
                        "LIMIT $limit " +
                        "OFFSET $offset;"
            }
            // The page is cut in the database after sorting by radio_count descending, so limit 20
            // with offset 40 returns the 41st to 60th genres by station count.
            val resultJson = queryCatalogue(sql)
            val data = parseResultsArray(resultJson)
            val allTracksList = mutableListOf<TracksByCategories>()
            allTracksList.clear()
            for (i in 0 until data.length()) {
                val row = data.getJSONObject(i)
                // genre_id is read as a Long and then narrowed with toInt(), which keeps only the
                // low 32 bits of ids outside the Int range.
                val id = row.getLong("genre_id")
                val name = row.getString("genre_name")
                val thumbnail = row.getString("genre_thumbnail")
                val radioCount = row.getInt("radio_count")
                // COUNT(rgr.radio_id) counts the relation rows left after filtering, so a genre
                // linked to 3 active stations in the requested country gets radio_count 3 and the
                // label "3 Stations".
                val formattedRadioCount = "$radioCount Stations"
                allTracksList.add(TracksByCategories(id.toInt(), name, formattedRadioCount, thumbnail))
            }
            return allTracksList

        } catch (e: Exception) {
            // Any exception ends up here, whether it comes from the query, the parsing, or a row
            // missing one of the keys read above. Callers then get an empty list, the same as a
            // search with no matches, and the message is logged only when it is not null.
            e.printStackTrace()
            e.localizedMessage?.let {
                AppLog.instance.logError("Error downloading and inserting radios")
                AppLog.instance.logMessage(it)
            }

            return emptyList()
        }
    }


}
