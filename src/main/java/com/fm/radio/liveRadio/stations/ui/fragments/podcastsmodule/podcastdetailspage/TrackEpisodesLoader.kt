/*
 * Collects paged episodes for the given track and submits each page, asking for id -1 when the
 * track is null.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import com.fm.radio.liveRadio.stations.domain.models.Track
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PodcastDetailsPage.loadTrackEpisodes(track: Track?) {
    val id = track?.id ?: -1
    detailsViewModel.getEpisodes(id).collectLatest {
        submitTrackEpisodes(it)
    }
}
