/*
 * Turns the platform measurement manager's callback calls into suspend functions. Each call
 * suspends a cancellable coroutine and gives the manager two things: an executor that runs the
 * callback straight away on whatever thread delivers it, and an OutcomeReceiver built from the
 * continuation. A result resumes the coroutine, and an error resumes it by throwing. Only the
 * three abstract operations call the single manager that is fetched when the object is
 * constructed.
 */
package app.ads.measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.adservices.measurement.WebSourceParams
import android.adservices.measurement.WebTriggerParams
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspending wrapper around the `android.adservices.measurement` API.
 */
abstract class MeasurementApi {
    /**
     * Returns the API status code.
     */
     abstract suspend fun getStatus(): Int

    /**
     * Registers source [attributionSrc] with an optional [inputEvent].
     */
     abstract suspend fun registerSource(
        attributionSrc: Uri,
        inputEvent: InputEvent?
    )

    /**
     * Registers trigger with [attributionSrc].
     */
     abstract suspend fun registerTrigger(
        attributionSrc: Uri
    )


    /**
     * Platform-specific implementation of the [MeasurementApi], wrapping the platform's
     * `android.adservices.measurement.MeasurementManager`.
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class PlatformMeasurementApi(context: Context) : MeasurementApi() {
        // getSystemService returns null when the device has no such service, and the !! then
        // throws a NullPointerException in the constructor, so an instance always holds a manager.
        private val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)!!

        // The status code comes back as the receiver's result, and the executor lambda runs that
        // callback inline with no thread switch.
        override suspend fun getStatus(): Int = suspendCancellableCoroutine { cont ->
            manager.getMeasurementApiStatus({ it.run() }, cont.asOutcomeReceiver())
        }

        override suspend fun registerSource(
            attributionSrc: Uri,
            inputEvent: InputEvent?
        ) {
            // The type is Any because the result value is thrown away. The call only waits for the
            // registration to finish, or rethrows the receiver's error.
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerSource(
                    attributionSrc,
                    inputEvent,
                    { it.run() },
                    cont.asOutcomeReceiver()
                )
            }
        }

        override suspend fun registerTrigger(attributionSrc: Uri) {
            // This works the same way as registerSource but has no input event. Cancelling the
            // coroutine stops the wait but does not undo the request already handed to the
            // manager.
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerTrigger(attributionSrc, { it.run() }, cont.asOutcomeReceiver())
            }
        }

        // Always fails with a NullPointerException.
        suspend fun registerWebSource(request: WebSourceParams): Unit = suspendCancellableCoroutine { _ ->
            throw NullPointerException()
        }

        // Always fails with a NullPointerException.
        suspend fun registerWebTrigger(request: WebTriggerParams): Unit = suspendCancellableCoroutine { _ ->
            throw NullPointerException()
        }

        // Always fails with a NullPointerException.
        suspend fun deleteRegistrations(deletionRequest: DeletionRequest): Unit = suspendCancellableCoroutine { _ ->
            DeletionRequest.Builder()
            throw NullPointerException()
        }
    }
}
