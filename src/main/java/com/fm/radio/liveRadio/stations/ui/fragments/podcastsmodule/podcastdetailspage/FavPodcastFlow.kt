/*
 * Wraps a flow of favorite podcast lists as a flow of Track lists. Collecting it collects the
 * upstream through FavPodcastCollector, so each emission is mapped as it arrives.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import com.fm.radio.liveRadio.stations.domain.models.Track
import app.models.NetworkTrackData as FavoritePodcast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavPodcastFlow(private val upstream: Flow<List<FavoritePodcast>>) : Flow<List<Track>> {
    override suspend fun collect(collector: FlowCollector<List<Track>>) =
        upstream.collect(
            FavPodcastCollector(collector)
        )
}
