/*
 * Finds podcasts in one category whose title contains the search text, each with its episode
 * count, and returns them as Tracks. The query joins podcasts to categories through
 * categories_relation, adds the publisher title, and counts episodes. queryCatalogue runs the
 * query, and its JSON reply is read through the "result" then "results" arrays. Any exception
 * returns an empty list.
 */
package com.fm.radio.liveRadio.stations.core.downloaders.podcast

import com.fm.radio.liveRadio.stations.core.queryCatalogue
import com.fm.radio.liveRadio.stations.domain.models.Track
import org.json.JSONObject
import javax.inject.Inject

class PodcastsAgainstCategoriesDownloader @Inject constructor() {

    // Get all podcasts with the specified categories from the database and return the list
    suspend fun downloadPodcasts(
        limit: Int,
        offset: Int,
        categoryId: Int,
        query: String
    ): List<Track> {


        // Filtering on c.c_id keeps only podcasts linked to categoryId. The LEFT JOIN on episodes
        // keeps podcasts that have none, and their COUNT(e.episode_id) is 0 because COUNT skips
        // NULLs. There is no ORDER BY, so the query itself sets no order for LIMIT and OFFSET to
        // page through.
        try {

            // Single quotes are doubled so the search text stays inside the LIKE literal
            val sqlQuery =
                "SELECT " +
                        "p.podcast_id, " +
                        "p.title AS podcast_title, " +
                        "p.source_url AS podcast_source_url, " +
                        "p.thumbnail AS podcast_thumbnail, " +
                        "p.description AS podcast_description, " +
                        "pub.title AS publisher_title,  " +
                        "COUNT(e.episode_id) AS episode_count " + // Count episodes
                        "FROM live_radio_podcasts p " +
                        "INNER JOIN categories_relation AS cr ON p.podcast_id = cr.podcast_id " +
                        "JOIN categories AS c ON cr.c_id = c.c_id " +
                        "JOIN live_radio_podcast_publishers pub ON p.publisher_id = pub.publisher_id  " + // Join publishers table
                        "LEFT JOIN live_radio_podcast_episodes e ON p.podcast_id = e.podcast_id " + // Join episodes table
                        "WHERE c.c_id = $categoryId AND p.title LIKE '%${query.replace("'", "''")}%' " +
                        "GROUP BY p.podcast_id " + // Group by podcast to count episodes properly
                        "LIMIT $limit OFFSET $offset;"

            val result = queryCatalogue(sqlQuery)

            val list = arrayListOf<Track>()
            list.clear()
            val jsonObject = JSONObject(result)
            // The reply is expected to be a JSON object whose "result" array holds objects with a
            // "results" array of rows. A missing array at either level is skipped.
            val resultsArray = jsonObject.optJSONArray("result")
            if (resultsArray != null) {
                for (i in 0..<resultsArray.length()) {
                    val resultItem = resultsArray.getJSONObject(i)
                    val items = resultItem.optJSONArray("results")
                    if (items != null) {
                        for (j in 0..<items.length()) {
                            val item = items.getJSONObject(j)
                            // Any absent key makes getInt or getString throw, which ends in the
                            // catch and drops all rows read so far.
                            val podcastId = item.getInt("podcast_id")
                            val podcastTitle = item.getString("podcast_title")

                            val podcastSourceUrl = item.getString("podcast_source_url") // p.source_url AS podcast_source_url

                            val podcastThumbnail = item.getString("podcast_thumbnail")
                            val podcastDescription = item.getString("podcast_description")
                            val publisherTitle = item.getString("publisher_title")
                            // A podcast with no episodes shows "Episodes: 0".
                            val episodeCount = item.getInt("episode_count") // Get the count

                            // Create and add a track object
                            list.add(
                                Track(
                                    podcastId,
                                    podcastTitle,
                                    "Episodes: $episodeCount", // Display episode count
                                    publisherTitle, // sub_title
                                    podcastThumbnail, // thumbnail
                                    podcastSourceUrl, // source_url
                                    podcastDescription // description
                                )
                            )
                        }
                    }

                }

            }

            // The list holds every row from every "results" array, in reply order.
            return list
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    }
}
