/*
 * When this Flow is collected, it collects the upstream TrackData lists through
 * FavPodcastsMapCollector, so callers receive mapped Track lists one emission at a time.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import com.fm.radio.liveRadio.stations.domain.models.Track
import app.models.TrackData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavPodcastsMapFlow(private val upstream: Flow<List<TrackData>>) : Flow<List<Track>> {
    override suspend fun collect(collector: FlowCollector<List<Track>>) {
        upstream.collect(FavPodcastsMapCollector(collector))
    }
}
