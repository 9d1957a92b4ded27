/*
 * Stores the ad only when it is non-null and otherwise keeps any earlier one. It reports true even
 * for null, and clears the loading flag only after the listener has run.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import com.google.android.gms.ads.interstitial.InterstitialAd

internal class PodcastDetailsPageInterstitialLoaded(
    private val page: PodcastDetailsPage,
    private val onAdReadyOrFailed: (Boolean) -> Unit
) : (InterstitialAd?) -> Unit {
    override fun invoke(ad: InterstitialAd?) {
        ad?.let { page.adsRepo.podcastInterstitialAd = it }
        onAdReadyOrFailed.invoke(true)
        page.adsRepo.isPodcastInterstitialLoading = false
    }
}
