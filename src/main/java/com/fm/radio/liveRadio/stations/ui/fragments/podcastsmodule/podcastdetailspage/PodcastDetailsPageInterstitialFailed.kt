/*
 * Clears the page's podcast interstitial loading flag and stored ad, then reports false to
 * onAdReadyOrFailed, so the listener runs after the reset.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

internal class PodcastDetailsPageInterstitialFailed(
    private val page: PodcastDetailsPage,
    private val onAdReadyOrFailed: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        page.adsRepo.isPodcastInterstitialLoading = false
        page.adsRepo.podcastInterstitialAd = null
        onAdReadyOrFailed.invoke(false)
    }
}
