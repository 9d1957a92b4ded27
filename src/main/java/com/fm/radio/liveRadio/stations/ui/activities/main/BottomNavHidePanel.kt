/*
 * Suspends the calling coroutine for 50 ms without blocking its thread, then hides the sliding
 * panel.
 */
package com.fm.radio.liveRadio.stations.ui.activities.main

import androidx.core.view.isVisible
import kotlinx.coroutines.delay
import app.databinding.ActivityMainBinding

internal class BottomNavHidePanel(private val binding: ActivityMainBinding) {

    suspend operator fun invoke() {
        delay(50L)
        binding.slidingPanel.isVisible = false
    }
}
