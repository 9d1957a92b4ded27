/*
 * Holds the single MediaService reference that a ServiceConnectionWrapper stores once the service
 * is bound, and lets the rest of the app read and drive playback through it. Every accessor goes
 * through the nullable service. Before binding or after disconnection, reads fall back to defaults
 * such as false, -1 or null, and writes do nothing. Queue changes stop a busy player before the
 * queue is emptied.
 */
package com.fm.radio.liveRadio.stations.core.services

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.fm.radio.liveRadio.stations.core.logWithTag
import com.fm.radio.liveRadio.stations.domain.models.Track
import java.util.WeakHashMap
import kotlin.math.abs

object MediaServiceAccessor {
    var service: MediaService? = null

    fun getMediaController() = service?.device

    fun getCurrentTrack() = service?.currentTrack

    fun getCurrentTrackIndex() = service?.currentIndex ?: -1
    fun getCurrentSource() = service?.mode
    fun getRadioType() = service?.mode

    fun isPlaying() = service?.isPlaying ?: false

    fun isBusy() = service?.isBusy ?: false

    fun clearQueue() {
        service?.let { boundService ->
            if (boundService.isBusy) {
                boundService.stopPlayer()
            }
            boundService.queue.clear()
        }
    }

    fun restartPlayback() {
        service?.restartPlayback()
    }

    /**
     * Indexes outside 0 until the queue size are ignored, so a queue of 5 accepts only 0 to 4.
     */
    fun setCurrentIndex(index: Int) {
        service?.let { boundService ->
            if (index >= 0 && index < boundService.queue.size)
                boundService.currentIndex = index
        }
    }

    fun setRadioType(mode: String) {
        service?.let { boundService ->
            boundService.mode = mode
        }
    }

    fun getCurrentPosition(): Long {
        return abs(service?.exoPlayer?.currentPosition ?: 0L)
    }

    fun getPlaybackDuration(): Long {
        // A negative duration from the player is reported as 0.
        return (service?.exoPlayer?.duration ?: 0L).coerceAtLeast(0L)
    }

    fun getQueueSize() = service?.queue?.size ?: -1

    /**
     * The queue-changed broadcast goes out before the old queue is cleared and the new tracks are
     * added.
     */
    fun setQueue(tracks: List<Track>) {
        service?.let { boundService ->
            boundService.sendBroadcast(Intent("com.fm.radio.liveRadio.stations.queuechanged"))
            if (boundService.isBusy) {
                boundService.stopPlayer()
            }
            val queue = boundService.queue
            queue.clear()
            queue.addAll(tracks)
        }
    }

    fun seekTo(position: Long) {
        service?.let { boundService ->
            boundService.exoPlayer.seekTo(position)
            boundService.updatePlaybackState(position)
        }
    }

    fun isPaused() = service?.isPlayerSleep ?: false

    fun getSleepTimerValue() = service?.sleepTimerValue

    // The same values read as properties (the mini player and the favourites code read them so).
    @get:JvmName("currentTrackValue")
    val currentTrack: Track? get() = getCurrentTrack()

    /**
     * JvmName gives each property getter its own JVM name, so it does not clash with the function
     * of the same signature, such as getRadioType or isPlaying.
     */
    @get:JvmName("radioTypeValue")
    val radioType: String? get() = getRadioType()

    @get:JvmName("isPlayingValue")
    val isPlaying: Boolean get() = isPlaying()

    @get:JvmName("isBusyValue")
    val isBusy: Boolean get() = isBusy()

    @get:JvmName("queueSizeValue")
    val queueSize: Int get() = getQueueSize()

    class ContextWrapperHolder(wrapper: ContextWrapper)

    /**
     * WeakHashMap lets an entry go once its Context is no longer reachable elsewhere.
     */
    val connectionsByContext = WeakHashMap<Context, ServiceConnectionWrapper>()

    class ServiceConnectionWrapper(val delegate: ServiceConnection?) : ServiceConnection {
        // The binder must be a MediaService.LocalBinder or the cast throws. service is set before
        // the delegate runs, so the delegate can already read through this object.
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            val binder = iBinder as MediaService.LocalBinder
            service = binder.getService()
            delegate?.onServiceConnected(componentName, iBinder)
        }

        // The delegate is told first, while service still points at the old instance, and only
        // then is service cleared.
        override fun onServiceDisconnected(componentName: ComponentName) {
            delegate?.onServiceDisconnected(componentName)
            "onServiceDisconnected::".logWithTag("")
            service = null
        }
    }
}
