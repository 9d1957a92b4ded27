/*
 * After a 10 ms suspend, hides the bottom navigation and its container, subtracts
 * measureBottomNavHeight's result from the sliding panel's bottom margin, and brings the panel in
 * front of its siblings.
 */
package com.fm.radio.liveRadio.stations.ui.activities.main

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import kotlinx.coroutines.delay
import app.databinding.ActivityMainBinding

internal class BottomNavCollapseLayout(private val binding: ActivityMainBinding, private val activity: MainActivity) {

    suspend operator fun invoke() {
        delay(10L)
        binding.apply {
            bottomNavigation.isVisible = false
            bottomNavContainer.isVisible = false
            slidingPanel.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // This is the inverse of the add in BottomNavRevealLayout.
                bottomMargin -= MainActivity.measureBottomNavHeight(activity)
            }
            activity.binding.slidingPanel.bringToFront()
        }
    }
}
