/*
 * Passes each system back press to the page's handleBackPress, with the value runIfMainAlive hands
 * its block; the callback starts enabled.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import androidx.activity.OnBackPressedCallback
import com.fm.radio.liveRadio.stations.core.runIfMainAlive

class BackPressCallback(private val page: PodcastDetailsPage) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        page.runIfMainAlive {
            page.handleBackPress(it)
        }
    }
}
