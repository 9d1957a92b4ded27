/*
 * When the native ad loads, this stores it, clears the loading flag, empties and shows the
 * container, and then inflates a native ad view into it and binds the ad through the given binder.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.google.android.gms.ads.nativead.NativeAd
import nativead.NativeAdViewBinder
import app.ads.bindNativeAd
import app.ads.inflateNativeAdView

class PlayerNativeLoaded(private val fragment: PlayerFragment, private val layout: FrameLayout, private val binder: NativeAdViewBinder) : (NativeAd) -> Unit {
    override fun invoke(ad: NativeAd) {
        fragment.adsRepo.playerNativeAd = ad
        layout.removeAllViews()
        layout.isVisible = true
        fragment.adsRepo.isPlayerNativeLoading = false

        val nativeAdView = inflateNativeAdView(layout)
        // If inflation returns null, the ad is not bound and the container stays shown but empty.
        if (nativeAdView != null) {
            bindNativeAd(nativeAdView, ad, binder)
        }
    }
}
