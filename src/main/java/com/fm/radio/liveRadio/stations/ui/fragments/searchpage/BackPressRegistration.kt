package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import broadcast.BroadcastSender
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers back handling 350 ms after the call, once the fragment is started. The callback follows
 * the fragment's lifecycle: off while it is stopped, back each time it starts again.
 */
internal suspend fun SearchPage.registerBackPressCallback() {
    delay(350L)
    lifecycleScope.launch {
        whenStarted {
            requireActivity().onBackPressedDispatcher.addCallback(this@registerBackPressCallback, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // searchFocused is a string, so any value other than "true" or "false" makes
                    // back do nothing.
                    if (searchFocused == "true") {
                        BroadcastSender.sendBroadcast(
                            "com.fm.radio.liveRadio.stations.requesttocollapseplayer",
                            requireContext()
                        )
                    }
                    if (searchFocused == "false") {
                        popBackStack()
                    }
                }
            })
        }
    }
}
