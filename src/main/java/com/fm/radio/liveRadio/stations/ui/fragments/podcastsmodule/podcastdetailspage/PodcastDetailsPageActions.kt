package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import broadcast.BroadcastSender
import com.fm.radio.liveRadio.stations.domain.models.Track
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity

/**
 * Back on the details page: an expanded player is collapsed first; otherwise the podcast
 * interstitial is shown, when one is loaded, before the page is left.
 */
fun PodcastDetailsPage.handleBackPress(activity: MainActivity) {
    if (activity.panelExpanded) {
        BroadcastSender.send("com.fm.radio.liveRadio.stations.requesttocollapseplayer", requireContext())
    } else {
        PodcastInterstitialCallback(this)(activity)
    }
}

/** Shows the selected podcast, or the loading placeholders while there is none. */
internal suspend fun updateTrackState(fromPlayer: Boolean?, page: PodcastDetailsPage, track: Track?) =
    page.bindTrackDetails(fromPlayer, track)

/** The selected podcast is a favourite: filled heart. */
internal suspend fun onTrackAlreadyShown(page: PodcastDetailsPage) = page.showFavoriteFilledIcon()

/** The selected podcast is not a favourite: outline heart. */
internal suspend fun onTrackNew(page: PodcastDetailsPage) = page.showFavoriteOutlineIcon()

/** "Episodes" collapses the podcast panel so the episode list fills the page. */
internal fun openEpisodesPage(page: PodcastDetailsPage) {
    page.binding?.root?.transitionToEnd()
}

/** Saves the selected podcast in favorite_podcast_network. */
internal suspend fun PodcastDetailsPage.addToFavorites() {
    mainViewModel.selectedTrack.value?.let {
        detailsViewModel.favPodcastsNetworkRepo.saveTrack(it, System.currentTimeMillis())
    }
}

/** Removes the selected podcast from favorite_podcast_network. */
internal suspend fun PodcastDetailsPage.removeFromFavorites() {
    mainViewModel.selectedTrack.value?.let {
        detailsViewModel.favPodcastsNetworkRepo.deleteTrack(it, System.currentTimeMillis())
    }
}
