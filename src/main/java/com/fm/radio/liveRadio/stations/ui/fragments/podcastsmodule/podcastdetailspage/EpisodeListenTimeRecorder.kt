package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

internal suspend fun PodcastDetailsPage.recordListenTime() {
    val track = mainViewModel.selectedTrack.value
    // Same guard as recordPlayTime; stores the current epoch milliseconds as listen time.
    if (track != null) {
        detailsViewModel.favPodcastsNetworkRepo.saveListenTime(track, System.currentTimeMillis())
    }
}
