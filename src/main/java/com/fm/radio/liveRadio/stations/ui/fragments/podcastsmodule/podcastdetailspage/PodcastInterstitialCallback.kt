/*
 * Function object that forwards the given main activity, together with the held page, to
 * PodcastDetailsPage.showPodcastInterstitial.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity

internal class PodcastInterstitialCallback(private val page: PodcastDetailsPage) :
    (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        PodcastDetailsPage.showPodcastInterstitial(page, activity)
    }
}
