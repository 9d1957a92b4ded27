/*
 * Shows the bottom navigation and its container, and adds measureBottomNavHeight's result back to
 * the sliding panel's bottom margin, at once and without suspending.
 */
package com.fm.radio.liveRadio.stations.ui.activities.main

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.databinding.ActivityMainBinding

internal class BottomNavRevealLayout(private val binding: ActivityMainBinding, private val activity: MainActivity) {

    operator fun invoke() {
        binding.apply {
            bottomNavigation.isVisible = true
            bottomNavContainer.isVisible = true
            slidingPanel.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The margin returns to its earlier value only if this measurement equals the one
                // that was subtracted.
                bottomMargin += MainActivity.measureBottomNavHeight(activity)
            }
        }
    }
}
