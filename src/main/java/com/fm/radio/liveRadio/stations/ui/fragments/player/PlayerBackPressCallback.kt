/*
 * Handles back presses on the player, enabled from the start: while the main activity's panel is
 * expanded it broadcasts a request to collapse the player, and otherwise it pops the fragment's
 * back stack.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.activity.OnBackPressedCallback
import broadcast.BroadcastSender

class PlayerBackPressCallback(private val fragment: PlayerFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (fragment.mainActivity?.panelExpanded == true) {
            BroadcastSender.send(
                "com.fm.radio.liveRadio.stations.requesttocollapseplayer",
                fragment.requireContext()
            )
        } else {
            fragment.popBackStack()
        }
    }
}
