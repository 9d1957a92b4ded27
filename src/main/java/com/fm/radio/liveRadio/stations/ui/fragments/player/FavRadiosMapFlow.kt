/*
 * When this Flow is collected, it collects the upstream RadioData lists through
 * FavRadiosMapCollector, so callers get a Track list for each upstream emission.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import com.fm.radio.liveRadio.stations.domain.models.Track
import app.models.RadioData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavRadiosMapFlow(private val upstream: Flow<List<RadioData>>) : Flow<List<Track>> {
    override suspend fun collect(collector: FlowCollector<List<Track>>) {
        upstream.collect(FavRadiosMapCollector(collector))
    }
}
