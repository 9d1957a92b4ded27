/*
 * Feeds the favorite podcasts from the repository, mapped to Track lists, into the view model's
 * episode state. The call never returns normally, because collecting a StateFlow does not
 * complete.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import app.models.NetworkTrackData as FavoritePodcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.stateIn

suspend fun PodcastsDetailsViewModel.initLists(scope: CoroutineScope) {
    val favPodcasts: Flow<List<FavoritePodcast>> =
        this.favPodcastsNetworkRepo.observeStations()
    FavPodcastFlow(favPodcasts)
        .stateIn(scope)
        .collect(EpisodesStateCollector(this))
}
