/*
 * After a 30 ms suspend, applies the status bar with the transparent_black color and true as the
 * second argument.
 */
package com.fm.radio.liveRadio.stations.ui.activities.main

import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.applyStatusBar
import kotlinx.coroutines.delay

internal class BottomNavStatusBarDark(private val activity: MainActivity) {

    suspend operator fun invoke() {
        delay(30L)
        activity.applyStatusBar(R.color.transparent_black, true)
    }
}
