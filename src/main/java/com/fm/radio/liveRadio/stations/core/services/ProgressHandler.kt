package com.fm.radio.liveRadio.stations.core.services

import android.os.Handler
import android.os.Looper
import android.os.Message
import kotlin.math.max

class ProgressHandler(
    callback: ProgressCallback
) : Handler(Looper.getMainLooper()) {

    // The interval between each refresh (in milliseconds).
    val refreshIntervalMs = 500
    val fallbackRefreshIntervalMs = 500
    var refreshEnabled: Boolean = true

    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        // What 1 requests a refresh of the progress views
        if (message.what == 1) {
            val delayMs = refreshDelay.toLong()
            val nextMessage = obtainMessage(1)
            removeMessages(1)
            sendMessageDelayed(
                nextMessage, delayMs
            )
        }
    }


    /**
     * Returns the delay until the next progress refresh, in milliseconds. The fallback interval
     * is used when the service is idle and refreshing is disabled.
     *
     * @return The calculated refresh delay in milliseconds.
     */
    val refreshDelay: Int
        get() = if ( MediaServiceAccessor.isBusy() || refreshEnabled ) {
            val bufferedDurationMs = (MediaServiceAccessor.getCurrentPosition() % refreshIntervalMs).toInt()
            val refreshDelayMs = max(20, refreshIntervalMs - bufferedDurationMs)
            refreshDelayMs
        } else {
            fallbackRefreshIntervalMs
        }

    interface ProgressCallback
}
