/*
 * Starts loading the podcast interstitial into the page's shared ads repository and hands the
 * callback to both the loaded and the failed handlers. It loads only when no ad is cached, none is
 * loading and the device is online; otherwise it does nothing and the callback is never invoked.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import app.ads.loadInterstitialAd
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity

class SendPodcastInterstitialRequestCallback(
    private val page: PodcastDetailsPage,
    private val callback: (Boolean) -> Unit
) : (MainActivity) -> Unit {

    override fun invoke(activity: MainActivity) {
        if (page.adsRepo.podcastInterstitialAd == null && !page.adsRepo.isPodcastInterstitialLoading &&
            activity.isNetworkConnected()
        ) {
            // Set before the request, so another invocation while this one is pending is turned
            // away by the check above.
            page.adsRepo.isPodcastInterstitialLoading = true
            loadInterstitialAd(
                screenName = "Podcast",
                context = activity,
                adUnitId = page.getString(R.string.podcast_interstitial),
                onLoaded = PodcastDetailsPageInterstitialLoaded(page, callback),
                onFailed = PodcastDetailsPageInterstitialFailed(page, callback)
            )
        }
    }
}
