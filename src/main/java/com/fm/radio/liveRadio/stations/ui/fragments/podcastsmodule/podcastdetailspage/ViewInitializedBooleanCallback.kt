/*
 * Boolean callback that ignores its argument, for callers that require one.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

internal object ViewInitializedBooleanCallback : (Boolean) -> Unit {

    override fun invoke(isInitialized: Boolean) {
    }
}
