package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.fragment.app.Fragment

class PlayerBackPressRegistration(private val fragment: Fragment, private val playerFragment: PlayerFragment) {
    operator fun invoke() {
        val activity = fragment.requireActivity()
        // Bound to the view lifecycle, so the callback is removed with the view.
        activity.onBackPressedDispatcher.addCallback(
            fragment.viewLifecycleOwner,
            PlayerBackPressCallback(playerFragment)
        )
    }
}
