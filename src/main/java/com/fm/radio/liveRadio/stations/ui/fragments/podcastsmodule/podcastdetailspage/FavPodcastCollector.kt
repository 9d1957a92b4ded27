/*
 * Adapts lists of favorite podcasts into lists of Track. Each emitted list is mapped item by item
 * into new Track objects, copying id, title, subtitle, info text, icon, stream and description.
 * The result goes to the downstream collector.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import com.fm.radio.liveRadio.stations.domain.models.Track
import app.models.NetworkTrackData as FavoritePodcast
import kotlinx.coroutines.flow.FlowCollector

class FavPodcastCollector(private val downstream: FlowCollector<List<Track>>) :
    FlowCollector<List<FavoritePodcast>> {
    override suspend fun emit(value: List<FavoritePodcast>) {
        // An empty input list is still forwarded, as an empty list.
        downstream.emit(
            value.map { item ->
                Track(
                    id = item.id,
                    title = item.title,
                    subTitle = item.subTitle,
                    infoText = item.infoText,
                    icon = item.icon,
                    stream = item.stream,
                    description = item.description
                )
            }
        )
    }
}
