/*
 * No-op singleton for callers that need a () -> Unit but have nothing to do.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

internal object PodcastInterstitialEmptyCallback : () -> Unit {

    override fun invoke() {
    }
}
