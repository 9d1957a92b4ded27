/*
 * Once the podcast interstitial closes, clears the cached ad so a new one can load, then
 * broadcasts a request to collapse the expanded player panel or else pops the page.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import broadcast.BroadcastSender

class ShowPodcastInterstitialDismissCallback(private val page: PodcastDetailsPage) : () -> Unit {

    override fun invoke() {
        page.adsRepo.podcastInterstitialAd = null
        if (page.mainActivity?.panelExpanded == true) {
            BroadcastSender.send(
                "com.fm.radio.liveRadio.stations.requesttocollapseplayer",
                page.requireContext()
            )
        } else {
            page.popBackStack()
        }
    }
}
