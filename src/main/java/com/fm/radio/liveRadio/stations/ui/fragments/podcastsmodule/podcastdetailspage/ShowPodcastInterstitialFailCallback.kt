/*
 * When showing the interstitial fails, drops the cached ad, then broadcasts a player-collapse
 * request if the panel is expanded and otherwise pops the page; a null mainActivity counts as
 * collapsed.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import broadcast.BroadcastSender

class ShowPodcastInterstitialFailCallback(private val page: PodcastDetailsPage) : () -> Unit {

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
