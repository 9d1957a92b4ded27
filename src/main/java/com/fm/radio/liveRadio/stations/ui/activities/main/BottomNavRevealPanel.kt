/*
 * Makes the sliding panel visible at once, without the 50 ms delay that BottomNavHidePanel uses.
 */
package com.fm.radio.liveRadio.stations.ui.activities.main

import androidx.core.view.isVisible
import app.databinding.ActivityMainBinding

internal class BottomNavRevealPanel(private val binding: ActivityMainBinding) {

    operator fun invoke() {
        binding.slidingPanel.isVisible = true
    }
}
