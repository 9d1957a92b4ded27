/*
 * Fetches one page of categories whose titles match a keyword, each with the number of distinct
 * podcasts linked to it, and maps them to TracksByCategories items. The catalogue reply is
 * unwrapped by parseResultsArray, and any failure is printed and logged before an empty list is
 * returned.
 */
package com.fm.radio.liveRadio.stations.core.downloaders.podcast

import com.fm.radio.liveRadio.stations.core.parseResultsArray
import com.fm.radio.liveRadio.stations.core.queryCatalogue
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import javax.inject.Inject
import logging.AppLog as Logger

class PodcastCategoriesDownloader
    @Inject
    constructor() {
        suspend fun downloadTracks(
            limit: Int,
            offset: Int,
            keyword: String,
        ): List<TracksByCategories> {
            try {
                // Quotes are doubled so the keyword stays inside the SQL string literal
                val safeKeyword = keyword.replace("'", "''")
                // The left joins keep categories with no linked podcasts, and COUNT(DISTINCT)
                // counts a podcast once even though its episode rows repeat it, so a podcast with
                // five episodes adds one. Categories are ordered by that count, largest first.
                val sql =
                    "SELECT c.c_id AS category_id, c.title AS category_name, c.c_thumbnail, COUNT(DISTINCT cr.podcast_id) AS podcast_count " +
                        "FROM categories AS c " +
                        "LEFT JOIN categories_relation AS cr ON c.c_id = cr.c_id " +
                        "LEFT JOIN live_radio_podcasts AS lp ON cr.podcast_id = lp.podcast_id " +
                        "LEFT JOIN live_radio_podcast_episodes AS le ON lp.podcast_id = le.podcast_id " +
                        "WHERE c.title LIKE '%$safeKeyword%' " +
                        "GROUP BY c.c_id, c.title " +
                        "ORDER BY podcast_count DESC " +
                        "LIMIT $limit OFFSET $offset;"

                val reply = queryCatalogue(sql)
                val resultArray = parseResultsArray(reply)
                val resultList = mutableListOf<TracksByCategories>()
                resultList.clear()

                for (i in 0 until resultArray.length()) {
                    val item = resultArray.getJSONObject(i)
                    val id = item.getInt("category_id")
                    val name = item.getString("category_name")
                    val image = item.getString("c_thumbnail")
                    val podcastCount = item.getInt("podcast_count")
                    // A podcast_count of 3 gives the subtitle 3 Podcasts.
                    val subTitle = "$podcastCount Podcasts"

                    resultList.add(
                        TracksByCategories(id, name, subTitle, image),
                    )
                }
                return resultList
            } catch (e: Exception) {
                e.printStackTrace()
                // Only a non-null message is logged; the stack trace is printed either way.
                e.localizedMessage?.let {
                    Logger.tag("Error downloading and inserting radios")
                    Logger.error(it)
                }
            }
            // Returned only after a failure.
            return emptyList()
        }
    }
