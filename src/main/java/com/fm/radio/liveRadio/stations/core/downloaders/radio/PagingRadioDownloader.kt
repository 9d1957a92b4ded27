/*
 * Runs a paged search of active radio stations by title, optionally limited to one country, and
 * turns each returned row into a Track. The SQL joins each station to its languages and genres and
 * folds them into comma-joined lists, one row per station. The JSON reply is then walked table by
 * table. Null lists become "Others", and the station's state is appended to the language text.
 * Pages are in title order and cut by limit and offset, and any failure gives an empty list.
 */
package com.fm.radio.liveRadio.stations.core.downloaders.radio

import com.fm.radio.liveRadio.stations.core.capitalizeFirst
import com.fm.radio.liveRadio.stations.core.queryCatalogue
import com.fm.radio.liveRadio.stations.domain.models.Track
import logging.AppLog
import javax.inject.Inject
import org.json.JSONObject

class PagingRadioDownloader @Inject constructor() {

    suspend fun downloadRadios(
        limit: Int,
        offset: Int,
        countryCode: String,
        query: String
    ): List<Track> {
        try {
            // Escape single quotes so the values cannot break out of the SQL string literals
            val safeQuery = query.replace("'", "''")
            val safeCountryCode = countryCode.replace("'", "''")

            // An empty countryCode picks the query with no country condition. Joining both
            // languages and genres multiplies the rows per station (2 languages × 3 genres gives
            // 6), so GROUP_CONCAT uses DISTINCT and GROUP BY r.radio_id folds them back to one
            // row. limit and offset are Ints and are written into the text as digits, so limit 20
            // with offset 40 returns the 41st to 60th stations by title.
            val sql = if (countryCode == "") {
                "SELECT " +
                        "r.radio_id, " +
                        "r.radio_title, " +
                        "r.radio_source_url, " +
                        "r.radio_thumbnail, " +
                        "r.radio_state, " +
                        "r.isActive, " +
                        "GROUP_CONCAT(DISTINCT lrl.radio_language_name) AS radio_languages, " +
                        "GROUP_CONCAT(DISTINCT gr.genre_name) AS radio_genres " +
                        "FROM " +
                        "live_radio_radios AS r " +
                        "LEFT JOIN " +
                        "live_radio_language_relation AS rlr ON r.radio_id = rlr.radio_id " +
                        "LEFT JOIN " +
                        "live_radio_languages AS lrl ON rlr.radio_language_id = lrl.radio_language_id " +
                        "LEFT JOIN " +
                        "live_radio_genre_relation AS rgr ON r.radio_id = rgr.radio_id " +
                        "LEFT JOIN " +
                        "live_radio_genres AS gr ON rgr.genre_id = gr.genre_id " +
                        "LEFT JOIN " +
                        "live_radio_countries AS c ON r.country_id = c.country_id " +
                        "WHERE " +
                        "r.radio_title LIKE '%$safeQuery%' AND r.isActive != 0 " +
                        "GROUP BY " +
                        "r.radio_id " +
                        "ORDER BY " +
                        "r.radio_title " +
                        "LIMIT $limit " + // Include the limit
                        "OFFSET $offset;"
            } else {
                "SELECT " +
                        "r.radio_id, " +
                        "r.radio_title, " +
                        "r.radio_source_url, " +
                        "r.radio_thumbnail, " +
                        "r.radio_state, " +
                        "r.isActive, " +
                        "GROUP_CONCAT(DISTINCT lrl.radio_language_name) AS radio_languages, " +
                        "GROUP_CONCAT(DISTINCT gr.genre_name) AS radio_genres " +
                        "FROM " +
                        "live_radio_radios AS r " +
                        "LEFT JOIN " +
                        "live_radio_language_relation AS rlr ON r.radio_id = rlr.radio_id " +
                        "LEFT JOIN " +
                        "live_radio_languages AS lrl ON rlr.radio_language_id = lrl.radio_language_id " +
                        "LEFT JOIN " +
                        "live_radio_genre_relation AS rgr ON r.radio_id = rgr.radio_id " +
                        "LEFT JOIN " +
                        "live_radio_genres AS gr ON rgr.genre_id = gr.genre_id " +
                        "LEFT JOIN " +
                        "live_radio_countries AS c ON r.country_id = c.country_id " +
                        "WHERE " +
                        "c.country_code = '$safeCountryCode' AND r.radio_title LIKE '%$safeQuery%' AND r.isActive != 0 " + // Combined filter
                        "GROUP BY " +
                        "r.radio_id " +
                        "ORDER BY " +
                        "r.radio_title " +
                        "LIMIT $limit " + // Include the limit
                        "OFFSET $offset;"
            }
            val resultJson = queryCatalogue(sql)
            val allTracksList = mutableListOf<Track>()
            allTracksList.clear()
            // The reply is read as an object whose "result" array holds one entry per result
            // table, each with its own "results" rows. A missing "result" gives an empty list, an
            // entry without "results" is skipped, and rows from every table are appended in order.
            val data = JSONObject(resultJson).optJSONArray("result")
            if (data != null) {
                for (k in 0 until data.length()) {
                    val table = data.getJSONObject(k)
                    val results = table.optJSONArray("results") ?: continue

                    for (i in 0 until results.length()) {
                        val row = results.getJSONObject(i)
                        val radioId = row.getInt("radio_id")
                        val radioName = row.getString("radio_title")
                        val sourceUrl = row.getString("radio_source_url")
                        val thumbnail = row.getString("radio_thumbnail")
                        val radioState = row.getString("radio_state")
                        // A SQL NULL, such as a station with no language or genre links, comes
                        // back from getString as the text "null", which the checks below replace.
                        var audioLanguageName = row.getString("radio_languages")
                        var genreName = row.getString("radio_genres")
                        val isActive = row.getInt("isActive")
                        // Inactive rows are dropped here as well as by the WHERE clause.
                        if (isActive != 0) {
                            if (audioLanguageName == "null") {
                                audioLanguageName = "Others"
                            }
                            // This runs after the "Others" substitution. So languages L with a
                            // non-empty state S give capitalizeFirst(L) + ", " + S, and a station
                            // with no languages gives capitalizeFirst("Others") + ", " + S. With
                            // an empty state the language text stays as it is and capitalizeFirst
                            // is not applied.
                            if (!radioState.isNullOrEmpty()) {
                                audioLanguageName =
                                    audioLanguageName.capitalizeFirst() + ", " + radioState
                            }
                            if (genreName == "null") {
                                genreName = "Others"
                            }
                            // Track takes the genre list before the language-and-state text, so
                            // these two strings must keep this order.
                            allTracksList.add(
                                Track(
                                    radioId,
                                    radioName,
                                    genreName,
                                    audioLanguageName,
                                    thumbnail,
                                    sourceUrl,
                                )
                            )

                        }
                    }
                }
            }
            return allTracksList

        } catch (e: Exception) {
            // Any exception aborts the whole page, including a missing key in a single row, and
            // none of the rows parsed so far are returned. The message is logged only when it is
            // not null, and callers get an empty list.
            e.printStackTrace()
            e.localizedMessage?.let {
                AppLog.instance.logError("Error downloading and inserting radios")
                AppLog.instance.logMessage(it)
            }

            return emptyList()
        }
    }


}
