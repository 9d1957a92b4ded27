/*
 * Passes paged episode tracks into the page's podcast adapter through the suspending submitData.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import androidx.paging.PagingData
import com.fm.radio.liveRadio.stations.domain.models.Track

internal suspend fun PodcastDetailsPage.submitEpisodes(it: PagingData<Track>) {
    podcastAdapter.submitData(it)
}
