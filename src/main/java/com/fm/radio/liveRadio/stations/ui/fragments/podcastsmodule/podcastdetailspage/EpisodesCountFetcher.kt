/*
 * Counts one podcast's episodes with a catalogue query. It then sets the count, as a string, on
 * the view model's query value on the main dispatcher.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import com.fm.radio.liveRadio.stations.core.parseResultsArray
import com.fm.radio.liveRadio.stations.core.queryCatalogue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PodcastsDetailsViewModel.getEpisodesCountFromServer(podcastId: Int) {
    val query =
        "SELECT COUNT(*) AS episodes_count FROM live_radio_podcast_episodes WHERE podcast_id = $podcastId;"
    val result = queryCatalogue(query)

    // If the response is empty or has no rows, nothing is set and the previous value stays.
    if (result.isNotEmpty()) {
        val records = parseResultsArray(result)
        if (records.length() > 0) {

            // Only the first row's episodes_count is read.
            withContext(Dispatchers.Main){
                this@getEpisodesCountFromServer.query.setValue(
                 records.getJSONObject(0).getString("episodes_count")
                )
            }


        }
    }
}
