package stations

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.ads.loadInterstitialAd
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The loaded ads the screens share, one slot per placement, each with a flag set while its load is
 * in flight so a second screen does not start another. Kept for the app's lifetime.
 */
@Singleton
class AdsRepository @Inject constructor() {

    // Home banner and native (loaded by MainActivity, shown on the Radio, Podcast and Favourites tabs).
    val homeBannerAd = MutableLiveData<AdView?>()
    val homeNativeAd = MutableLiveData<NativeAd?>()
    var isHomeBannerLoading = false
    var isHomeNativeLoading = false

    // The country-selection interstitial.
    var interstitialAd: InterstitialAd? = null
    var isInterstitialLoading = false

    // The stations interstitial (requested on the Radio tab).
    var stationsInterstitial: InterstitialAd? = null
    var stationsAdLoading = false

    // The podcast interstitial (podcast details).
    var podcastInterstitialAd: InterstitialAd? = null
    var isPodcastInterstitialLoading = false

    // The player's banner and native.
    var playerBannerAd: AdView? = null
    var playerNativeAd: NativeAd? = null
    var isPlayerBannerLoading = false
    var isPlayerNativeLoading = false

    // Other names pages read the home slots under.
    val bannerAd get() = homeBannerAd
    val nativeAd get() = homeNativeAd
    val homeBannerLoaded get() = isHomeBannerLoading
    val isBannerAdLoading get() = isHomeBannerLoading
    val isBannerAvailable get() = isHomeBannerLoading
    val homeNativeLoaded get() = isHomeNativeLoading
    val isNativeAdLoading get() = isHomeNativeLoading
    val isNativeAvailable get() = isHomeNativeLoading
    var isLoadingInterstitial by ::isInterstitialLoading

    /**
     * Loads the podcast interstitial unless one is held, one is loading or the device is offline
     * (then onResult is not called); onResult gets whether an ad arrived.
     */
    fun loadPodcastInterstitial(context: Context, onResult: (Boolean) -> Unit) {
        if (podcastInterstitialAd != null || isPodcastInterstitialLoading || !context.isNetworkConnected()) return
        isPodcastInterstitialLoading = true
        loadInterstitialAd("Podcast", context, context.getString(R.string.podcast_interstitial), { ad ->
            podcastInterstitialAd = ad
            isPodcastInterstitialLoading = false
            onResult(true)
        }, {
            isPodcastInterstitialLoading = false
            podcastInterstitialAd = null
            onResult(false)
        })
    }
}
