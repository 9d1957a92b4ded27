/*
 * When the banner loads, this stores it in the ads repository, clears the loading flag and shows
 * it as the container's only child.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.google.android.gms.ads.AdView

class PlayerBannerLoaded(private val layout: FrameLayout, private val fragment: PlayerFragment) : (AdView) -> Unit {
    override fun invoke(bannerAd: AdView) {
        fragment.adsRepo.isPlayerBannerLoading = false
        fragment.adsRepo.playerBannerAd = bannerAd
        (bannerAd.parent as? ViewGroup)?.removeAllViews()
        // The ad is first detached from any earlier parent, because a view that already has a
        // parent cannot be added to another one.
        layout.removeAllViews()
        layout.isVisible = true
        layout.addView(bannerAd)
    }
}
