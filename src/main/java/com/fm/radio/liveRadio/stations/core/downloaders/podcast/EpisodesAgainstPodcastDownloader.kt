/*
 * Fetches one page of a podcast's active episodes whose titles match a keyword, by sending a SQL
 * query to the catalogue and turning the JSON reply into Track items. The query sorts newest first
 * and pages with LIMIT and OFFSET, and each row's timestamp is reformatted as the subtitle. Any
 * failure in the query or in reading a row yields an empty list rather than a partial one.
 */
package com.fm.radio.liveRadio.stations.core.downloaders.podcast

import com.fm.radio.liveRadio.stations.core.log
import com.fm.radio.liveRadio.stations.core.queryCatalogue
import com.fm.radio.liveRadio.stations.domain.models.Track
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import org.json.JSONObject

class EpisodesAgainstPodcastDownloader
    @Inject
    constructor() {
        // Paging is left to the caller: offset 20 with limit 10 asks the catalogue for matching
        // rows 21 to 30 in date order.
        suspend fun downloadPodcastsEpisodes(
            limit: Int,
            offset: Int,
            podcastId: Int,
            keyword: String,
        ): List<Track> {
            try {
                // Quotes are doubled so the keyword stays inside the SQL string literal
                val safeKeyword = keyword.replace("'", "''")
                val sql =
                    "SELECT e.episode_id, e.title AS episode_title, e.thumbnail AS episode_thumbnail, " +
                        "e.source AS episode_source, e.date AS episode_date, e.duration AS episode_duration, e.is_active AS episode_is_active " +
                        "FROM live_radio_podcast_episodes AS e " +
                        "JOIN live_radio_podcasts AS p ON e.podcast_id = p.podcast_id " +
                        "WHERE e.podcast_id = $podcastId AND e.title LIKE '%$safeKeyword%' AND e.is_active != 0 " +
                        "ORDER BY e.date DESC, p.podcast_id DESC " +
                        "LIMIT $limit OFFSET $offset;"
                val reply = queryCatalogue(sql)
                val resultList = mutableListOf<Track>()
                resultList.clear()

                val rootObject = JSONObject(reply)
                val resultArray = rootObject.optJSONArray("result")
                // The reply nests rows as result[].results[]; rows from every group are flattened
                // into one list in order, and a missing array is skipped rather than failing.
                if (resultArray != null) {
                    for (i in 0 until resultArray.length()) {
                        val resultItem = resultArray.getJSONObject(i)
                        val resultsArray = resultItem.optJSONArray("results")

                        if (resultsArray != null) {
                            for (j in 0 until resultsArray.length()) {
                                val item = resultsArray.getJSONObject(j)
                                // getInt and getString throw on a missing field, which jumps to
                                // the outer catch and discards every row already parsed.
                                val trackId = item.getInt("episode_id")
                                val trackTitle = item.getString("episode_title")
                                val trackThumb = item.getString("episode_thumbnail")
                                val trackSource = item.getString("episode_source")
                                val trackDate = item.getString("episode_date")
                                // Required field, but not shown in the subtitle
                                val trackDuration = item.getString("episode_duration")
                                val formattedDate =
                                    try {
                                        // Expects a timestamp with a zone offset in the form
                                        // yyyy-MM-ddTHH:mm:ss+hh:mm; the time and offset are
                                        // dropped and the date is rewritten month first, while a
                                        // value that cannot be parsed puts the fallback text in
                                        // the subtitle instead.
                                        val inputFormat =
                                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
                                        val date = inputFormat.parse(trackDate)
                                        date?.let { SimpleDateFormat("MM-dd-yyyy", Locale.getDefault()).format(it) }.toString()
                                    } catch (e: Exception) {
                                        "Unknown Date - Unknown Duration"
                                    }

                                resultList.add(
                                    Track(
                                        trackId,
                                        trackTitle,
                                        formattedDate,
                                        "publisherTitle",
                                        trackThumb,
                                        trackSource,
                                    ),
                                )
                            }
                        }
                    }
                }
                // Logs offset then limit, in that order.
                log("episodes:: $offset $limit")
                return resultList
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only after an exception, so callers cannot tell a failure from a page with
            // no matches.
            return emptyList()
        }
    }
