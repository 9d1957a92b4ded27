/*
 * Searches active podcast episodes whose title contains the search text and turns each returned
 * row into a Track, newest first. downloadPodcastsEpisodes builds one SQL string, sends it through
 * queryCatalogue, and walks the nested "result" then "results" JSON arrays. Each row's date goes
 * through formatEpisodeDate before the Track is built. Any exception in querying or parsing
 * returns an empty list, never a partial one, because the list is only returned at the end of the
 * try.
 */
package com.fm.radio.liveRadio.stations.core.downloaders.podcast

import com.fm.radio.liveRadio.stations.core.queryCatalogue
import com.fm.radio.liveRadio.stations.domain.models.Track
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class PodcastEpisodesDownloader @Inject constructor() {
    /**
     * Pages with LIMIT and OFFSET. For example, limit 20 with offset 40 returns rows 41 to 60 of
     * the ordering, which is by date and then by podcast id, both descending.
     */
    suspend fun downloadPodcastsEpisodes(limit: Int, offset: Int, query: String): List<Track> {

        // The WHERE conditions on e.title and e.is_active drop podcasts that have no episodes,
        // even though the join is a LEFT JOIN. GROUP BY e.episode_id keeps one row per episode.
        try {
            // Single quotes are doubled so the search text stays inside the LIKE literal
            val sqlQuery =
                "SELECT episode_id, p.podcast_id, pub.title AS publisher_title, e.title AS episode_title, e.thumbnail AS episode_thumbnail, e.source AS episode_source, e.date AS episode_date, e.duration AS episode_duration FROM live_radio_podcasts p INNER JOIN live_radio_podcast_publishers pub ON p.publisher_id = pub.publisher_id LEFT JOIN live_radio_podcast_episodes e ON p.podcast_id = e.podcast_id WHERE e.title LIKE '%" + query.replace("'", "''") + "%' AND e.is_active = 1 GROUP BY e.episode_id ORDER BY MAX(e.date) DESC, p.podcast_id DESC LIMIT $limit OFFSET $offset;"

            val result = queryCatalogue(sqlQuery)
            val list = arrayListOf<Track>()
            list.clear()
            val jsonObject = JSONObject(result)
            // If either the "result" array or a "results" array is missing, that part is skipped,
            // so a reply without them yields an empty list rather than an error.
            val resultsArray = jsonObject.optJSONArray("result")
            if (resultsArray != null) {
                for (i in 0..<resultsArray.length()) {
                    val results = resultsArray.getJSONObject(i)
                    val items = results.optJSONArray("results")
                    if (items != null) {
                        for (j in 0..<items.length()) {
                            val item = items.getJSONObject(j)

                            // getInt and getString throw when a key is absent, which jumps to the
                            // catch and discards every row already collected.
                            val id = item.getInt("episode_id")
                            val podcastId = item.getInt("podcast_id")
                            val title = item.getString("publisher_title")
                            val episodeTitle = item.getString("episode_title")
                            val episodeThumbnail = item.getString("episode_thumbnail")
                            val episodeSource = item.getString("episode_source")


                            val episodeDate = item.getString("episode_date") // e.date
                            val episodeDuration = item.getString("episode_duration") // e.duration

                            // Only the date text reaches the Track. episodeDuration is passed in
                            // but does not appear in the returned string.
                            val episodeDurationFormatted =
                                formatEpisodeDate(episodeDate, episodeDuration)


                            // Track arguments are the episode id, the episode title, the date
                            // text, the publisher title, the thumbnail, the source and the podcast
                            // id as a string.
                            list.add(
                                Track(
                                    id,
                                    episodeTitle,
                                    episodeDurationFormatted,
                                    title,
                                    episodeThumbnail,
                                    episodeSource,
                                    podcastId.toString()
                                )
                            )
                        }
                    }
                }
            }

            return list
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    }

    // Turn "2021-11-26T00:00:00-08:00" into "11-26-2021"
    private fun formatEpisodeDate(episodeDate: String, episodeDuration: String): String {
        // A date that doesn't match the pattern makes parse throw, so the fallback text is
        // returned in place of a date.
        return try {
            // XXX reads an offset such as -08:00, and the output is formatted in the device's
            // default time zone. So 2021-11-26T00:00:00-08:00, which is 08:00 UTC, prints
            // 11-26-2021 on a UTC device but 11-25-2021 on a UTC-10 device.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
            val parsedDate = inputFormat.parse(episodeDate)

            val outputFormat = SimpleDateFormat("MM-dd-yyyy", Locale.getDefault())
            val formattedDate = parsedDate?.let { outputFormat.format(it) } // Format into MM-dd-yyyy

            episodeDuration.split(":")

            "$formattedDate"
        } catch (e: Exception) {
            "Unknown Date - Unknown Duration" // Fallback
        }
    }
}
