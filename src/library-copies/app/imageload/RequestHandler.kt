/*
 * Turns an image request and a target size into decoding options, and turns a failure into an
 * error result. The bitmap strategy is chosen once per instance from the SDK level and the
 * blocklist. createOptions uses canUseHardware and that strategy to decide the bitmap config, and
 * uses the online flag in requestOptions to decide the network cache policy.
 */
package app.imageload

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import coil.request.CachePolicy
import coil.request.NullRequestDataException
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import target.ViewTarget
import util.BitmapConfigs
import util.Bitmaps
import util.HardwareBitmapBlocklist
import util.ImmutableHardwareBitmapService
import util.LimitedHardwareBitmapService
import util.RequestOptions
import util.Requests

class RequestHandler(
    val imageLoader: coil.c_2,
    val requestOptions: RequestOptions,
) {
    /**
     * On SDK 26 or 27 this picks the limited service, on later SDKs the immutable service with
     * true, and below SDK 26 or on a blocklisted device the immutable service with false; for
     * example, SDK 28 without a blocklist match gives ImmutableHardwareBitmapService(true).
     */
    val bitmapStrategy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !HardwareBitmapBlocklist.IS_BLOCKLISTED) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            LimitedHardwareBitmapService()
        } else {
            ImmutableHardwareBitmapService(true)
        }
    } else {
        ImmutableHardwareBitmapService(false)
    }

    /**
     * Build the decoding [Options] for [request] at [size].
     */
    fun createOptions(request: ImageRequest, size: Size): Options {
        // The requested config survives only if both checks pass; otherwise ARGB_8888 is used. For
        // example, a request with one transformation whose config is not in TRANSFORMATION_CONFIGS
        // falls back to ARGB_8888, and so does a hardware config that canUseHardware rejects or
        // that the strategy refuses at this size.
        val config = if (
            (request.transformations.isEmpty() || request.bitmapConfig in BitmapConfigs.TRANSFORMATION_CONFIGS) &&
            (!Bitmaps.isHardware(request.bitmapConfig) || canUseHardware(request, request.bitmapConfig) && bitmapStrategy.allowHardware(size))
        ) {
            request.bitmapConfig
        } else {
            Bitmap.Config.ARGB_8888
        }
        // When requestOptions reports offline, network caching is switched off whatever the
        // request asked for.
        val networkCachePolicy = if (requestOptions.isOnline) request.networkCachePolicy else CachePolicy.DISABLED
        // An undefined dimension can't be scaled to fill.
        val scale = if (size.width == Dimension.Undefined || size.height == Dimension.Undefined) {
            Scale.FIT
        } else {
            request.scale
        }
        // RGB_565 is allowed only if the request asks for it, has no transformations, and the
        // chosen config is not ALPHA_8.
        return Options(
            request.context,
            config,
            request.colorSpace,
            size,
            scale,
            Requests.allowInexactSize(request),
            request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8,
            request.premultipliedAlpha,
            request.diskCacheKey,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            request.diskCachePolicy,
            networkCachePolicy,
        )
    }

    /** Return 'true' unless [config] is a hardware config that [request] can't use. */
    fun canUseHardware(request: ImageRequest, config: Bitmap.Config): Boolean {
        // Non-hardware configs always pass, and a request that forbids hardware fails for any
        // hardware config.
        if (!Bitmaps.isHardware(config)) return true
        if (!request.allowHardware) return false

        val target = request.target
        // Targets that are not views always pass, and so does a view that is not attached yet.
        return target !is ViewTarget || target.view.run {
            // An attached view without hardware acceleration can't draw a hardware bitmap.
            !isAttachedToWindow || isHardwareAccelerated
        }
    }

    companion object {

        /**
         * A NullRequestDataException tries the fallback drawable first and then the error
         * drawable, while any other throwable uses only the error drawable; the drawable may stay
         * null.
         */
        fun errorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
            val drawable: Drawable?
            if (throwable is NullRequestDataException) {
                drawable = Requests.resolveDrawable(request, request.fallbackResId, request.fallbackDrawable, request.defaults.fallback)
                    ?: Requests.resolveDrawable(request, request.errorResId, request.errorDrawable, request.defaults.error)
            } else {
                drawable = Requests.resolveDrawable(request, request.errorResId, request.errorDrawable, request.defaults.error)
            }
            return ErrorResult(drawable, request, throwable)
        }
    }
}
