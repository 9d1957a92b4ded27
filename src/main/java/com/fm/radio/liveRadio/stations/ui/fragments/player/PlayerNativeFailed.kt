/*
 * When the native ad fails to load, this clears the stored ad and the loading flag in the ads
 * repository, then hides and empties the container.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import android.widget.FrameLayout
import androidx.core.view.isVisible

class PlayerNativeFailed(private val layout: FrameLayout, private val fragment: PlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.adsRepo.playerNativeAd = null
        fragment.adsRepo.isPlayerNativeLoading = false
        layout.isVisible = false
        layout.removeAllViews()
    }
}
