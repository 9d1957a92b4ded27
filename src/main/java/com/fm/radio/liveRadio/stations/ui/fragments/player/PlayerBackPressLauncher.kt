package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.whenCreated

class PlayerBackPressLauncher(private val fragment: Fragment, private val playerFragment: PlayerFragment) {
    suspend operator fun invoke() {
        // Suspends until the fragment is at least CREATED before registering.
        fragment.whenCreated {
            PlayerBackPressRegistration(fragment, playerFragment)()
        }
    }
}
