/*
 * Feeds each PagingData produced by loadTrackEpisodes into the page's podcast adapter.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import androidx.paging.PagingData
import com.fm.radio.liveRadio.stations.domain.models.Track

internal suspend fun PodcastDetailsPage.submitTrackEpisodes(it: PagingData<Track>) {
    podcastAdapter.submitData(it)
}
