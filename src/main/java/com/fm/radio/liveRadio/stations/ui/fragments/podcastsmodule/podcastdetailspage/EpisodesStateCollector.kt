package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import com.fm.radio.liveRadio.stations.domain.models.Track
import kotlinx.coroutines.flow.FlowCollector

// Stores every emitted list in the view model's episode state
class EpisodesStateCollector(private val viewModel: PodcastsDetailsViewModel) :
    FlowCollector<List<Track>> {
    override suspend fun emit(value: List<Track>) {
        // The state holds the same list instance that was emitted.
        viewModel.episodesState.value = value
    }
}
