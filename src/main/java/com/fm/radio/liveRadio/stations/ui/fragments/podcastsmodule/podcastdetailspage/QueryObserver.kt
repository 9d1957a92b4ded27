/*
 * Chooses how episodes reach the adapter from fromPlayer: null loads the current selection once,
 * true follows each selection, and false does nothing.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PodcastDetailsPage.observeQuery(fromPlayer: Boolean?) {
    when (fromPlayer) {
        null -> {
            val track = mainViewModel.selectedTrack.value
            if (track != null) {
                detailsViewModel.getEpisodes(track.id).collectLatest {
                    submitEpisodes(it)
                }
            }
        }

        true -> {
            // collectLatest cancels the previous track's load whenever a new selection arrives.
            mainViewModel.selectedTrack.collectLatest {
                loadTrackEpisodes(it)
            }

        }

        else -> {}
    }


}
