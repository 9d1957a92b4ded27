/*
 * Turns each emitted TrackData list into a Track list by calling toTrack on every item, keeping
 * size and order. It then emits the result downstream, and an empty list passes through as empty.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import com.fm.radio.liveRadio.stations.domain.models.Track
import app.models.TrackData
import kotlinx.coroutines.flow.FlowCollector
import mappers.toTrack

class FavPodcastsMapCollector(private val downstream: FlowCollector<List<Track>>) :
    FlowCollector<List<TrackData>> {
    override suspend fun emit(value: List<TrackData>) {
        val list = ArrayList<Track>(value.size)
        for (item in value) {
            list.add(item.toTrack())
        }
        downstream.emit(list)
    }
}
