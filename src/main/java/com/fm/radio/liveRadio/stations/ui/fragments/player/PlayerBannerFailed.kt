/*
 * When the banner fails to load, this clears the loading flag and the stored ad in the fragment's
 * ads repository, then hides and empties the container.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import android.widget.FrameLayout
import androidx.core.view.isVisible

class PlayerBannerFailed(private val layout: FrameLayout, private val fragment: PlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.adsRepo.isPlayerBannerLoading = false
        fragment.adsRepo.playerBannerAd = null
        layout.isVisible = false
        layout.removeAllViews()
    }
}
