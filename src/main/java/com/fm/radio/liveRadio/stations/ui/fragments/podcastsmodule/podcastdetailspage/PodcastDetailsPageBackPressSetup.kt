package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import androidx.lifecycle.whenStarted
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun PodcastDetailsPage.enableBackPressAfterDelay() {
    // Back presses made during these 450 ms reach other callbacks, not this page.
    delay(450L)
    lifecycleScope.launch {
        // Registers the callback once the page has started.
        whenStarted {
            val callback = BackPressCallback(this@enableBackPressAfterDelay)
            // Bound to the page itself, so it is taken off while the page is stopped and put back
            // each time it starts (a page opened over it rebuilds the view, not the fragment).
            requireActivity().onBackPressedDispatcher.addCallback(this@enableBackPressAfterDelay, callback)
        }
    }
}
