package nativead

import com.fm.radio.liveRadio.stations.R

/**
 * The view ids bindNativeAd maps a native ad's assets onto. The defaults are the views of
 * small_native_ad_template; null ids are left out (no media view, no install/content sections, no
 * advertiser text).
 */
class NativeAdViewBinder(
    val nativeAdBodyId: Int?,
    val nativeAdHeadLineId: Int = R.id.primary,
    val nativeAdCallId: Int = R.id.cta,
    val nativeAdIconId: Int = R.id.icon,
    val nativeAdMediaId: Int? = null,
    val appInstallLayoutId: Int? = null,
    val nativeAdAppInstallPrice: Int? = null,
    val nativeAdAppInstallRating: Int? = null,
    val contentLayoutId: Int? = null,
    val nativeAdAdvertiserId: Int? = null
)
