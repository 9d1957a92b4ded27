/*
 * Waits 200 ms and then launches a separate coroutine in the player fragment's lifecycle scope,
 * which registers the back callback once the fragment has started, so invoke returns without
 * waiting for the registration.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayerDelayedBackSetup(private val playerFragment: PlayerFragment) {
    suspend operator fun invoke() {
        delay(200)
        playerFragment.lifecycleScope.launch {
            PlayerBackPressLauncher(this@PlayerDelayedBackSetup.playerFragment, this@PlayerDelayedBackSetup.playerFragment)()
        }
    }
}
