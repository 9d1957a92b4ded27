/*
 * Wraps one target in three callbacks: a periodic task that only logs a keep-alive message, a
 * change listener that forwards a value from the target, and a failure handler for public key
 * credential creation. Each callback casts the target to its own type.
 */
package app.callbacks

import androidx.credentials.playservices.HiddenActivity
import app.util.CastLogger
import castutil.PeriodicTask
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.w_2
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import credentialsupport.RetryableErrors
import mediautil.ChangeListenerHost

class KeepAliveFailureListener(
    val target: Any
) : OnFailureListener,
    PeriodicTask,
    ChangeListenerHost.Listener<Any?> {

    override fun execute() {
        CastLogger.debug("Send keep alive")
    }

    override fun invoke(value: Any?) {
        val inner = target as k_2
        val surface = value as w_2.b_2
        surface.C(inner.H)
    }

    override fun onFailure(e: Exception) {
        val activity = target as HiddenActivity
        // Retryable status codes are reported as an interrupted request
        val errorType = when {
            // Non-API exceptions and unlisted status codes fall through to the unknown error type.
            e is ApiException &&
                RetryableErrors.statusCodes.contains(e.statusCode) ->
                "CREATE_INTERRUPTED"
            else -> "CREATE_UNKNOWN"
        }
        activity.a(activity.a!!, errorType,
            "During create public key credential, fido registration failure: ${e.message}")
    }
}
