/*
 * Lists podcast languages whose name contains the search text, each with how many podcasts use it,
 * most-used first, as TracksByCategories. The query goes through queryCatalogue, and
 * parseResultsArray turns the reply into one JSON array of rows. Each row becomes an item whose
 * subtitle is the podcast count. Any exception, from a missing key or a bad reply, returns an
 * empty list.
 */
package com.fm.radio.liveRadio.stations.core.downloaders.podcast

import com.fm.radio.liveRadio.stations.core.capitalizeFirst
import com.fm.radio.liveRadio.stations.core.log
import com.fm.radio.liveRadio.stations.core.parseResultsArray
import com.fm.radio.liveRadio.stations.core.queryCatalogue
import com.fm.radio.liveRadio.stations.core.stripPrefixUpper
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import javax.inject.Inject

class PodcastLanguagesDownloader @Inject constructor() {

    // Get all podcasts' languages from the database and return the list
    suspend fun downloadPodcastLanguages(
        limit: Int, offset: Int, query: String
    ): List<TracksByCategories> {

        // The INNER JOIN gives a language with no podcasts no row at all, so every count shown is
        // at least 1.
        try {

            // Single quotes are doubled so the search text stays inside the LIKE literal
            val sqlQuery =
                "SELECT lang.podcast_language_id, lang.name AS podcast_language_name, lang.code AS podcast_language_code, COUNT(p.podcast_id) " +
                        "AS podcast_count " +
                        "FROM live_radio_podcast_languages AS lang " +
                        "INNER JOIN live_radio_podcasts AS p " +
                        "ON lang.podcast_language_id = p.podcast_language_id " +
                        "WHERE lang.name LIKE '%${query.replace("'", "''")}%' " +
                        "GROUP BY lang.podcast_language_id, lang.name, lang.code " +
                        "ORDER BY podcast_count DESC " +
                        "LIMIT $limit " +
                        "OFFSET $offset;"

            val result = queryCatalogue(sqlQuery)
            val results = parseResultsArray(result)
            val list = arrayListOf<TracksByCategories>()
            list.clear()
            for (i in 0..<results.length()) {

                val item = results.getJSONObject(i)
                val id = item.getInt("podcast_language_id")
                // The capitalized name is used both as the title and, through stripPrefixUpper, as
                // the fourth Track field.
                val name = item.getString("podcast_language_name").capitalizeFirst()
                val code = item.getString("podcast_language_code")
                val count = item.getInt("podcast_count")
                // A row with podcast_count 12 yields the subtitle "12 Podcasts".
                list.add(
                    TracksByCategories(
                        id, name, "$count Podcasts", name.stripPrefixUpper()
                    )
                )

            }
            // This logs the full SQL text and the built list, and runs only when parsing
            // succeeded.
            log("searchData:: $sqlQuery $list")
            return list
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    }
}
