/*
 * Loads an adaptive banner sized to the given layout, using the player banner unit id from
 * resources. Its callbacks record the result in the fragment's ads repository and then either fill
 * the layout or clear it, with both callbacks sharing the same layout and fragment.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import android.widget.FrameLayout
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import app.ads.createAdaptiveBannerSize
import app.ads.loadBannerAd

class PlayerBannerRequest(private val layout: FrameLayout, private val fragment: PlayerFragment) : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        val size = createAdaptiveBannerSize(activity, layout)
        val bannerUnitId = fragment.getString(R.string.media_player_banner)
        loadBannerAd(
            context = activity,
            size = size,
            adUnitId = bannerUnitId,
            onLoaded = PlayerBannerLoaded(layout, fragment),
            onFailed = PlayerBannerFailed(layout, fragment)
        )
    }
}
