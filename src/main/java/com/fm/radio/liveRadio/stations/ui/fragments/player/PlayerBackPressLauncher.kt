package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.whenStarted

class PlayerBackPressLauncher(private val fragment: Fragment, private val playerFragment: PlayerFragment) {
    suspend operator fun invoke() {
        // Suspends until the fragment is at least STARTED before registering.
        fragment.whenStarted {
            PlayerBackPressRegistration(fragment, playerFragment)()
        }
    }
}
