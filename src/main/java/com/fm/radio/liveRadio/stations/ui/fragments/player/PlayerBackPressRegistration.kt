package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.fragment.app.Fragment

class PlayerBackPressRegistration(private val fragment: Fragment, private val playerFragment: PlayerFragment) {
    operator fun invoke() {
        val activity = fragment.requireActivity()
        // Bound to the fragment's lifecycle, which is there with or without a view: the callback
        // is taken off while the fragment is stopped and put back each time it starts again.
        activity.onBackPressedDispatcher.addCallback(
            fragment,
            PlayerBackPressCallback(playerFragment)
        )
    }
}
