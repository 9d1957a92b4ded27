/*
 * Handles load failures for native ad requests built by AdLoader. It logs the ad name both ways
 * and then calls onFailed; successful loads are delivered through forNativeAd instead.
 */
package app.ads

import android.content.Context
import com.fm.radio.liveRadio.stations.core.logWithTag
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class NativeAdListener(
    val context: Context, val adName: String, val onFailed: () -> Unit
) :
    AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        logAdEvent(
            context = context, text = "$adName Native Ad Failed"
        )
        logWithTag(
            msg = "$adName Native Ad Failed", tag = "ad_mob_status_log:"
        )
        onFailed.invoke()
    }
}
