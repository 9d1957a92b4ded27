/*
 * After a 30 ms suspend, applies the status bar with the window_white color and false as the
 * second argument.
 */
package com.fm.radio.liveRadio.stations.ui.activities.main

import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.applyStatusBar
import kotlinx.coroutines.delay

internal class BottomNavStatusBarLight(private val activity: MainActivity) {

    suspend operator fun invoke() {
        delay(30L)
        activity.applyStatusBar(R.color.window_white, false)
    }
}
