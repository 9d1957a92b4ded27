package com.fm.radio.liveRadio.stations

import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The host's audio output, at a device's pace (robolectric.properties gives it to the start command and the tests):
 * Robolectric's AudioTrack counts every frame written as played at once, so ExoPlayer's clock would run as fast as
 * it decodes. Here frames count as played as the app's clock (SystemClock, which the start command and the tests
 * advance) moves on while the track plays, and a write takes no more than the track's buffer holds ahead of that.
 */
@Implements(AudioTrack::class)
class PacedAudioTrackShadow : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var written = 0L
    /** Frames played up to [since], the clock's time while the track plays (-1 while it does not). */
    private var played = 0L
    private var since = -1L

    private fun played(): Long {
        if (since < 0) return played
        val now = SystemClock.uptimeMillis()
        val frames = played + (now - since) * track.sampleRate / 1000
        if (frames < written) return frames
        // Ran dry: playback waits for the next write
        played = written
        since = now
        return written
    }

    /** As many whole frames of the given size as the buffer has room for. */
    private fun room(size: Int): Int {
        val frame = track.format.frameSizeInBytes
        return minOf(size / frame, (track.bufferSizeInFrames - (written - played())).toInt().coerceAtLeast(0)) * frame
    }

    private fun took(bytes: Int) = bytes.also { if (it > 0) written += it / track.format.frameSizeInBytes }

    override fun native_write_byte(data: ByteArray, offset: Int, size: Int, format: Int, isBlocking: Boolean) =
        took(super.native_write_byte(data, offset, room(size), format, isBlocking))

    override fun native_write_native_bytes(data: ByteBuffer, offset: Int, size: Int, format: Int, isBlocking: Boolean) =
        took(super.native_write_native_bytes(data, offset, room(size), format, isBlocking))

    override fun getPlaybackHeadPosition(): Int = played().toInt()

    @Implementation
    protected fun native_start() {
        if (since < 0) since = SystemClock.uptimeMillis()
    }

    @Implementation
    protected fun native_pause() {
        played = played()
        since = -1
    }

    override fun flush() {
        super.flush()
        written = 0
        played = 0
        if (since >= 0) since = SystemClock.uptimeMillis()
    }
}
