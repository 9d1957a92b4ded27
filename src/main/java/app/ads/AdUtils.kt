/*
 * Wraps the Mobile Ads SDK for banner, interstitial and native ads, and builds the views that show
 * them. Each loader logs the request, builds an AdRequest, and passes either the loaded ad or a
 * failure to lambdas from the caller. Nothing in this file keeps a reference to an ad once it is
 * handed over. A native ad slot can be filled in stages: inflateNativeAdView supplies the view,
 * loadNativeAd fetches the ad and bindNativeAd fills the view. While loading,
 * createShimmerPlaceholder can show a greyed copy of the same template. Interstitials are loaded
 * with loadInterstitialAd, and setInterstitialCallbacks must be applied before showing one to
 * receive its show events.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.logWithTag
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import nativead.NativeAdViewBinder

/**
 * Gets an anchored adaptive banner size for the width the banner can actually use. The container's
 * own width is used once it has been laid out, and a width of 0 (not yet measured) falls back to
 * the window width. The pixel width is divided by density to get dp. For example, 1080 px at
 * density 2.75 is 392.7, truncated to 392 dp, and the SDK picks a banner height for that width in
 * the current orientation.
 */
fun createAdaptiveBannerSize(
    context: Context, bannerLayout: FrameLayout
): AdSize {
    // Before API 30 both the width fallback and the density come from these display metrics. From
    // API 30 on, the metrics are still filled, but only the window bounds and the resource density
    // are read.
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
    val display = windowManager?.defaultDisplay
    val outMetrics = DisplayMetrics()
    display?.getMetrics(outMetrics)
    var adWidthPixels = bannerLayout.width.toFloat()
    // currentWindowMetrics exists only from API 30 (R), so it is read only on those versions.
    val windowMetrics = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        windowManager?.currentWindowMetrics
    } else null

    val density = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val bounds = windowMetrics?.bounds
        // A zero width means the container has not been laid out yet, so the whole window width
        // stands in for it.
        if (adWidthPixels == 0f) {
            adWidthPixels = bounds!!.width().toFloat()
        }
        context.resources.displayMetrics.density
    } else {
        val density = outMetrics.density
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        density
    }

    // Converts pixels to whole dp, as required by the SDK's adaptive size call.
    val adWidth = (adWidthPixels / density).toInt()

    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
}

/**
 * Inflates the small native template without a parent and then adds it to the container. It
 * returns the NativeAdView found by the smallNativeAdContainer id in the container. It returns
 * null if inflation gives nothing, and findViewById also yields null if that id is absent.
 */
fun inflateNativeAdView(nativeAdContainer: FrameLayout): NativeAdView? {
    val inflater = LayoutInflater.from(nativeAdContainer.context)
    val adView = inflater?.inflate(R.layout.small_native_ad_template, null)
    return if (adView != null) {
        nativeAdContainer.addView(adView)
        nativeAdContainer.findViewById(R.id.smallNativeAdContainer)
    } else {
        null
    }
}


/**
 * Builds a loading skeleton from the same template the real native ad uses, so the placeholder has
 * the ad's shape. It returns null only when inflation gives nothing.
 */
internal fun createShimmerPlaceholder(context: Context): Pair<ShimmerFrameLayout, View>? {
    val inflater = LayoutInflater.from(context)
    val adView = inflater?.inflate(R.layout.small_native_ad_template, null)

    if (adView != null) {
        // Turn the inflated template into a grey placeholder
        adView.setBackgroundColor(
            ContextCompat.getColor(
                adView.context, android.R.color.transparent
            )
        )
        // ViewTreeIterator visits every descendant, not only direct children. A template whose
        // root is not a group has no children to restyle.
        val children: Iterator<View> =
            if (adView !is ViewGroup) emptyList<View>().iterator() else ViewTreeIterator(adView)
        // The when takes the first matching branch. Layout containers and the NativeAdView turn
        // transparent, text views become dark grey blocks, and other leaf views turn grey.
        // Together these form the shapes the shimmer sweeps over.
        children.forEach { child ->
            when (child) {
                is LinearLayout -> child.setBackgroundColor(
                    ContextCompat.getColor(
                        child.context, android.R.color.transparent
                    )
                )

                is RelativeLayout -> child.setBackgroundColor(
                    ContextCompat.getColor(
                        child.context, android.R.color.transparent
                    )
                )

                is CardView -> child.setBackgroundColor(
                    ContextCompat.getColor(
                        child.context, android.R.color.transparent
                    )
                )

                is TextView -> child.setBackgroundColor(
                    ContextCompat.getColor(
                        child.context, com.example.fcm.R.color.dark_gray
                    )
                )

                is ConstraintLayout -> child.setBackgroundColor(
                    ContextCompat.getColor(
                        child.context, android.R.color.transparent
                    )
                )

                is NativeAdView -> child.setBackgroundColor(
                    ContextCompat.getColor(
                        child.context, android.R.color.transparent
                    )
                )

                // MediaView is a ViewGroup, so it skips this branch and is greyed by the next one
                // instead.
                !is ViewGroup -> child.setBackgroundColor(Color.GRAY)
                is MediaView -> {
                    child.setBackgroundColor(Color.GRAY)
                }
            }
            // Removing image drawables leaves only the grey background, so no template artwork
            // shows through the placeholder.
            if (child is ImageView) {
                child.setImageDrawable(null)
            }
        }

        // The template sits inside the shimmer layout so the highlight is drawn over its grey
        // shapes. Auto-start runs the animation without a separate start call: a 1500 ms
        // left-to-right radial sweep tilted 20 degrees.
        val shimmerContainer = ShimmerFrameLayout(context).apply {
            addView(adView)
            val shimmerBuilder = Shimmer.ColorHighlightBuilder()
                .setBaseColor(Color.GRAY)
                .setAutoStart(true)
                .setDuration(1500)
                .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                .setShape(Shimmer.Shape.RADIAL)
                .setTilt(20f)
                .setHighlightColor(
                    ContextCompat.getColor(
                        context, com.connectsdk.R.color.line_gray
                    )
                )
                .build()

            setShimmer(shimmerBuilder)
        }
        // The first element is the view to add to a layout; the second is the template inside it.
        return shimmerContainer to adView
    }

    return null
}


/** Loads Banner Ad */
fun loadBannerAd(
    context: Context,
    size: AdSize,
    adUnitId: String,
    onLoaded: (AdView) -> Unit,
    onFailed: () -> Unit
) {
    // Each banner event is logged twice, through logAdEvent and through the tagged log, always
    // with the fixed "HomeBanner" label.
    logAdEvent(
        context = context, text = "HomeBanner Banner Ad Requested"
    )
    logWithTag(
        msg = "HomeBanner Banner Ad Requested", tag = "ad_mob_status_log:"
    )
    // The size and unit id are assigned before loadAd, because the SDK needs both when the request
    // is made.
    val adView = AdView(context)
    adView.adSize = size
    adView.adUnitId = adUnitId
    val request = AdRequest.Builder().build()
    // The listener is attached before loadAd so the first load result is delivered to it.
    adView.adListener = object : AdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            // Passes the same AdView created above; the caller is the one that puts it into a
            // layout.
            onLoaded.invoke(adView)
            logAdEvent(
                context = context,
                text = "HomeBanner Banner Ad Loaded"
            )
            logWithTag(
                msg = "HomeBanner Banner Ad Loaded",
                tag = "ad_mob_status_log:"
            )
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            logAdEvent(
                context = context,
                text = "HomeBanner Banner Ad Failed"
            )
            logWithTag(
                msg = "HomeBanner Banner Ad Failed To Load: ${adError.message}",
                tag = "ad_mob_status_log:"
            )
            // On failure the caller gets no AdView, only this signal, and it comes after logging.
            onFailed.invoke()
        }
    }
    adView.loadAd(request)
}


/**
 * Binds a NativeAd's assets to views inside adView, using the view ids supplied by the binder. It
 * works in three stages: core assets, the optional install/content layouts, and registration. Any
 * exception in a stage hides adView and returns, so an ad is registered with setNativeAd only
 * after the earlier stages have run without an exception.
 */
internal fun bindNativeAd(
    adView: NativeAdView,
    ad: NativeAd,
    nativeAdParams: NativeAdViewBinder
) {
    try {
        // The headline is cast to TextView right after this, so a missing or non-text headline
        // view throws and hides the ad. Body and media ids are optional.
        adView.headlineView = adView.findViewById(nativeAdParams.nativeAdHeadLineId)
        adView.bodyView = nativeAdParams.nativeAdBodyId?.let { adView.findViewById(it) }
        adView.callToActionView = adView.findViewById(nativeAdParams.nativeAdCallId)
        adView.iconView = adView.findViewById(nativeAdParams.nativeAdIconId)

        (adView.headlineView as TextView).text = ad.headline
        // A missing body uses INVISIBLE so the row keeps its space. A missing icon, further down,
        // uses GONE so it collapses.
        if (ad.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = ad.body
        }

        if (ad.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = ad.callToAction
        }

        if (ad.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(ad.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }

        // The media view is bound only when the binder provides its id. Without media content it
        // is hidden with GONE.
        nativeAdParams.nativeAdMediaId?.let {
            val mediaView = adView.findViewById<MediaView>(it)
            adView.mediaView = mediaView
            if (ad.mediaContent != null && adView.mediaView != null) {
                adView.mediaView!!.setMediaContent(ad.mediaContent)
                mediaView?.run {
                    // The SDK adds image children to the MediaView. This listener makes each one
                    // scale to fit inside the view, keeping its aspect ratio, instead of being
                    // cropped.
                    setOnHierarchyChangeListener(object :
                        ViewGroup.OnHierarchyChangeListener {
                        override fun onChildViewAdded(parent: View, child: View) {
                            if (child is ImageView) {
                                child.adjustViewBounds = true
                                child.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            }
                        }

                        override fun onChildViewRemoved(parent: View, child: View) {
                        }

                    })
                }
                mediaView?.visibility = View.VISIBLE
            } else {
                mediaView?.visibility = View.GONE
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
        adView.visibility = View.GONE
        return
    }

    // Handle placements if defined
    val placementsDefined = nativeAdParams.appInstallLayoutId != null &&
            nativeAdParams.nativeAdAppInstallPrice != null &&
            nativeAdParams.contentLayoutId != null &&
            nativeAdParams.nativeAdAppInstallRating != null

    // Placements run only when all four ids are set. If any is missing, both layouts keep whatever
    // visibility the XML gives them.
    if (placementsDefined) {
        try {
            // An ad with both a star rating and a price shows the app-install layout and hides the
            // content layout. Any other ad shows the content layout with its advertiser.
            if (ad.starRating != null && ad.price != null) {
                adView.findViewById<ConstraintLayout>(nativeAdParams.contentLayoutId!!)?.visibility =
                    View.GONE

                val installLayout =
                    adView.findViewById<ConstraintLayout>(nativeAdParams.appInstallLayoutId!!)
                if (installLayout != null) {
                    installLayout.visibility = View.VISIBLE

                    val rating = installLayout.findViewById<TextView>(nativeAdParams.nativeAdAppInstallRating!!)
                    val price = installLayout.findViewById<TextView>(nativeAdParams.nativeAdAppInstallPrice!!)

                    if (ad.price == null) {
                        price?.visibility = View.GONE
                    } else {
                        price?.text = ad.price
                    }

                    if (ad.starRating == null) {
                        rating?.visibility = View.GONE
                    } else {
                        // starRating is a Double, so a 4.5 rating is shown as "4.5".
                        rating?.text = ad.starRating.toString()
                    }
                }
            } else {
                adView.findViewById<ConstraintLayout>(nativeAdParams.appInstallLayoutId!!)?.visibility =
                    View.GONE

                val contentLayout =
                    adView.findViewById<ConstraintLayout>(nativeAdParams.contentLayoutId!!)
                if (contentLayout != null) {
                    contentLayout.visibility = View.VISIBLE

                    val advertiser = nativeAdParams.nativeAdAdvertiserId?.let { contentLayout.findViewById<TextView>(it) }
                    if (ad.advertiser != null) {
                        advertiser?.text = ad.advertiser
                    } else {
                        advertiser?.visibility = View.GONE
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            adView.visibility = View.GONE
            return
        }
    }

    // Finalize
    try {
        // Registers the ad with the view only after all asset views are assigned, so the SDK
        // tracks clicks and impressions on those views.
        adView.setNativeAd(ad)
        adView.visibility = View.VISIBLE
    } catch (e: Exception) {
        e.printStackTrace()
        adView.visibility = View.GONE
    }
}


/**
 * Loads one interstitial. The ad reaches the caller only through onLoaded, and the caller must
 * keep it in order to show it later.
 */
fun loadInterstitialAd(
    screenName: String,
    context: Context,
    adUnitId: String,
    onLoaded: (InterstitialAd) -> Unit,
    onFailed: () -> Unit
) {
    logAdEvent(
        context = context, text = "$screenName Interstitial Ad Requested"
    )
    logWithTag(
        msg = "$screenName Interstitial Ad Requested", tag = "ad_mob_status_log:"
    )
    // InterstitialAd.load is static and returns nothing. The result arrives on exactly one of the
    // two callbacks below.
    InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(),
        object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                logAdEvent(
                    context = context, text = "$screenName Interstitial Ad failed"
                )
                logWithTag(
                    msg = "$screenName Interstitial Ad Failed To Load: ${adError.message}",
                    tag = "ad_mob_status_log:"
                )
                onFailed.invoke()
            }

            override fun onAdLoaded(interstitial: InterstitialAd) {
                super.onAdLoaded(interstitial)
                // onLoaded runs before the "loaded" logs are written.
                onLoaded.invoke(interstitial)
                logAdEvent(
                    context = context, text = "$screenName Interstitial Ad loaded"
                )
                logWithTag(
                    msg = "$screenName Interstitial Ad Loaded", tag = "ad_mob_status_log:"
                )
            }
        })
}

/** Loads Native Ad */
fun loadNativeAd(
    screenName: String,
    context: Context,
    adUnitId: String,
    onLoaded: (NativeAd) -> Unit,
    onFailed: () -> Unit
) {

    logAdEvent(
        context = context, text = "$screenName Native Ad Requested"
    )
    logWithTag(
        msg = "$screenName Native Ad Requested", tag = "ad_mob_status_log:"
    )
    // The forNativeAd lambda receives each loaded ad, while load failures go to NativeAdListener.
    // The options start video muted, ask for landscape media and place the AdChoices icon at the
    // top right.
    val adLoader = AdLoader.Builder(context, adUnitId).forNativeAd { nativeAd ->
        onLoaded.invoke(nativeAd)
        logAdEvent(
            context = context,
            text = "$screenName Native Ad Loaded"
        )
        logWithTag(
            msg = "$screenName Native Ad Loaded",
            tag = "ad_mob_status_log:"
        )
    }.withAdListener(
        NativeAdListener(
            adName = screenName, context = context, onFailed = onFailed
        )
    ).withNativeAdOptions(
        NativeAdOptions.Builder().setVideoOptions(
            VideoOptions.Builder().setStartMuted(true).build()
        ).setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build()
    ).build()

    // A fresh, empty AdRequest; no targeting is added here.
    adLoader.loadAd(AdRequest.Builder().build())
}

/**
 * Replaces any full-screen callback already set on this ad. It must be set before the ad is shown,
 * or its show events are not delivered. Each event is logged with the screen name and then
 * forwarded to the matching lambda.
 */
fun setInterstitialCallbacks(
    screenName: String,
    interstitialAd: InterstitialAd,
    onFailed: () -> Unit,
    onAdDismiss: () -> Unit,
    onShown: () -> Unit,
) {
    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            logWithTag(
                msg = "$screenName Interstitial Ad was dismissed.",
                tag = "ad_mob_status_log:"
            )
            onAdDismiss.invoke()
        }

        // onFailed here means the ad failed to show. Load failures are reported by
        // loadInterstitialAd.
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when fullscreen content failed to show.
            logWithTag(
                msg = "$screenName Interstitial Ad was failed to show. error = $adError",
                tag = "ad_mob_status_log:"
            )
            onFailed.invoke()
        }

        override fun onAdShowedFullScreenContent() {
            logWithTag(
                msg = "$screenName Interstitial Ad was shown.", tag = "ad_mob_status_log:"
            )
            onShown.invoke()
        }
    }
}

fun logAdEvent(context: Context, text: String) {
}

/** The helpers above under the names the player and podcast pages call them by. */
object AdUtils {
    /**
     * Returns null when the template cannot be inflated.
     */
    fun getLoadingView(context: Context) = createShimmerPlaceholder(context)

    /** The player's banner, sized to its container. */
    fun loadBannerAd(activity: Activity, container: FrameLayout, onLoaded: (AdView) -> Unit) =
        app.ads.loadBannerAd(
            activity, createAdaptiveBannerSize(activity, container),
            activity.getString(R.string.media_player_banner), onLoaded
        ) {}

    fun loadNativeAd(
        screenName: String, context: Context, adUnitId: String,
        onLoaded: (NativeAd) -> Unit, onFailed: () -> Unit
    ) = app.ads.loadNativeAd(screenName, context, adUnitId, onLoaded, onFailed)

    fun inflateNativeAdView(container: FrameLayout) = app.ads.inflateNativeAdView(container)

    /**
     * Uses the same three-stage binding, so adView ends up hidden if any stage throws.
     */
    fun populateNativeAd(adView: NativeAdView, ad: NativeAd, binder: NativeAdViewBinder) =
        bindNativeAd(adView, ad, binder)
}
