/*
 * Maps each emitted RadioData list to a Track list of the same size and order. Each Track is built
 * from id, title, subTitle, infoText, icon and stream, and the new list is emitted downstream.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import com.fm.radio.liveRadio.stations.domain.models.Track
import app.models.RadioData
import kotlinx.coroutines.flow.FlowCollector

class FavRadiosMapCollector(private val downstream: FlowCollector<List<Track>>) :
    FlowCollector<List<RadioData>> {
    override suspend fun emit(value: List<RadioData>) {
        val list = ArrayList<Track>(value.size)
        for (item in value) {
            // The arguments are positional, so their order has to follow Track's constructor
            // parameters.
            list.add(
                Track(
                    item.id,
                    item.title,
                    item.subTitle,
                    item.infoText,
                    item.icon,
                    item.stream
                )
            )
        }
        downstream.emit(list)
    }
}
