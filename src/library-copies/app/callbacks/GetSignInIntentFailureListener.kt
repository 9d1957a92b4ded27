/*
 * Adapts one target object to three callback roles, and each role casts the target to the type it
 * needs, so only the role that matches the wrapped object can run. A failed sign-in intent request
 * becomes an error type that is passed to the activity. A time in microseconds becomes a clamped
 * sample index, and a change notification is forwarded to the listener value.
 */
package app.callbacks

import androidx.credentials.playservices.HiddenActivity
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.w_2
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import credentialsupport.RetryableErrors
import extractor.SearchSeeker
import extractor.StreamInfo
import mediautil.ChangeListenerHost
import mediautil.MediaMath

class GetSignInIntentFailureListener(
    val target: Any
) : OnFailureListener,
    ChangeListenerHost.Listener<Any?>,
    SearchSeeker.TimeConverter {

    // Maps a time in microseconds to a sample index inside the stream
    override fun convert(timeUs: Long): Long {
        val source = target as StreamInfo
        // For example, 500,000 µs at 44,100 Hz gives 22,050; the result is then clamped to between
        // 0 and the last sample index.
        val raw = timeUs * source.sampleRate / 1_000_000
        return MediaMath.clamp(raw, 0, source.totalSamples - 1)
    }

    override fun invoke(value: Any?) {
        val inner = target as k_2.b_2
        val surface = value as w_2.b_2
        surface.M(inner.`this$0`.I)
    }

    override fun onFailure(e: Exception) {
        val activity = target as HiddenActivity
        // Retryable status codes are reported as an interrupted request
        val errorType = when {
            // Any other exception, whether a non-API one or an unlisted status code, counts as no
            // credentials.
            e is ApiException &&
                RetryableErrors.statusCodes.contains(e.statusCode) ->
                "GET_INTERRUPTED"
            else -> "GET_NO_CREDENTIALS"
        }
        activity.a(activity.a!!, errorType,
            "During get sign-in intent, failure response from one tap: ${e.message}")
    }
}
