package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

internal suspend fun PodcastDetailsPage.recordPlayTime() {
    val track = mainViewModel.selectedTrack.value
    // Saves nothing without a selected track; the time is wall-clock epoch milliseconds.
    if (track != null) {
        detailsViewModel.favPodcastsNetworkRepo.savePlayTime(track, System.currentTimeMillis())
    }
}
