/*
 * Fetches one page of podcasts whose titles match a keyword, by querying the catalogue with SQL
 * and mapping each JSON row to a Track. Each podcast becomes one row carrying its publisher,
 * description and a count of its episodes, and podcasts with the newest episode come first. A
 * failed query or a row missing a field yields an empty list.
 */
package com.fm.radio.liveRadio.stations.core.downloaders.podcast

import com.fm.radio.liveRadio.stations.core.queryCatalogue
import com.fm.radio.liveRadio.stations.domain.models.Track
import javax.inject.Inject
import org.json.JSONObject

class PagingPodcastDownloader
    @Inject
    constructor() {
        suspend fun downloadPodcasts(
            limit: Int,
            offset: Int,
            keyword: String,
        ): List<Track> {
            try {
                // Quotes are doubled so the keyword stays inside the SQL string literal
                val safeKeyword = keyword.replace("'", "''")
                // The WHERE filter runs before GROUP BY, so episode_count and latest_episode_date
                // cover only episodes with a non-zero is_active; grouping on every selected
                // non-aggregate column keeps one row per podcast.
                val sql =
                    "SELECT p.podcast_id, p.title AS podcast_title, p.source_url AS podcast_source_url, " +
                        "p.thumbnail AS podcast_thumbnail, p.description AS podcast_description, pub.title AS publisher_title, lang.name AS language_name, lang.code AS language_code, " +
                        "COUNT(e.episode_id) AS episode_count, MAX(e.date) AS latest_episode_date " +
                        "FROM live_radio_podcasts p " +
                        "INNER JOIN live_radio_podcast_publishers pub ON p.publisher_id = pub.publisher_id " +
                        "INNER JOIN live_radio_podcast_languages lang ON p.podcast_language_id = lang.podcast_language_id " +
                        "LEFT JOIN live_radio_podcast_episodes e ON p.podcast_id = e.podcast_id " +
                        "WHERE p.title LIKE '%$safeKeyword%' AND e.is_active != 0 " +
                        "GROUP BY p.podcast_id, p.title, p.source_url, p.thumbnail, p.description, pub.title, lang.name, lang.code " +
                        "ORDER BY latest_episode_date DESC " +
                        "LIMIT $limit OFFSET $offset;"
                val reply = queryCatalogue(sql)
                val resultList = mutableListOf<Track>()
                resultList.clear()

                val rootObject = JSONObject(reply)
                val resultArray = rootObject.optJSONArray("result")
                // Rows sit under result[].results[]; every group is flattened into one list in
                // order, and missing arrays are skipped.
                if (resultArray != null) {
                    for (i in 0 until resultArray.length()) {
                        val resultItem = resultArray.getJSONObject(i)
                        val resultsArray = resultItem.optJSONArray("results")

                        if (resultsArray != null) {
                            for (j in 0 until resultsArray.length()) {
                                val item = resultsArray.getJSONObject(j)

                                // Any missing or mistyped field throws, which discards the rows
                                // already collected and returns an empty list.
                                val trackId = item.getInt("podcast_id")
                                val trackTitle = item.getString("podcast_title")
                                val trackSource = item.getString("podcast_source_url")
                                val trackThumb = item.getString("podcast_thumbnail")
                                val trackDescription = item.getString("podcast_description")
                                val publisherTitle = item.getString("publisher_title")
                                val episodeCount = item.getInt("episode_count")
                                // The count becomes the subtitle, so an episode_count of 12 shows
                                // as Episodes: 12.
                                val episodesCount = "Episodes: $episodeCount"
                                // The publisher title and the description are passed as well,
                                // making this a seven-argument Track.
                                resultList.add(
                                    Track(
                                        trackId,
                                        trackTitle,
                                        episodesCount,
                                        publisherTitle,
                                        trackThumb,
                                        trackSource,
                                        trackDescription,
                                    ),
                                )
                            }
                        }
                    }
                }
                return resultList
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only after an exception; an empty page and a failure look the same to the
            // caller.
            return emptyList()
        }
    }
