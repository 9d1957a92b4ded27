package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import androidx.lifecycle.whenCreated
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun PodcastDetailsPage.enableBackPressAfterDelay() {
    // Back presses made during these 450 ms reach other callbacks, not this page.
    delay(450L)
    lifecycleScope.launch {
        // Registers the callback once the page's lifecycle state permits it.
        whenCreated {
            val callback = BackPressCallback(this@enableBackPressAfterDelay)
            // Bound to viewLifecycleOwner, so it is removed when the page's view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        }
    }
}
