/*
 * Turns headset and media-key broadcasts into action intents for MediaService. onReceive passes
 * each intent to handleIntent and aborts an ordered broadcast once it was handled. Stop, pause,
 * next, previous and play keys start the service at once; play/pause and headset-hook presses are
 * instead counted in pressCount, timed by lastClickTime, and a delayed mediaHandler message maps
 * 1, 2 or 3 presses to toggle-pause, next or previous. A partial wake lock is held while such a
 * message waits and is released by the handler once none is pending.
 */
package app.media

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.util.Log
import android.view.KeyEvent
import com.fm.radio.liveRadio.stations.core.services.MediaService

/**
 * Used to control headset playback. Single press: pause/resume. Double press: next track. Triple
 * press: previous track.
 */
class MediaButtonReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.v(TAG, "Received intent: $intent")
        // Unhandled intents return false and are left for the receivers after this one.
        if (handleIntent(context, intent) && isOrderedBroadcast) {
            abortBroadcast()
        }
    }

    companion object {
        private const val TAG = "b"
        private const val MSG_HEADSET_DOUBLE_CLICK_TIMEOUT = 2

        /**
         * In milliseconds, this is both the window that keeps a press in the same sequence and the
         * delay before the counted message is handled.
         */
        private const val DOUBLE_CLICK = 400

        /**
         * Shared across broadcasts; it is made non-reference-counted below, so the single release
         * in the handler frees it however many presses acquired it.
         */
        var wakeLock: PowerManager.WakeLock? = null

        var pressCount = 0
        var lastClickTime = 0L

        @SuppressLint("HandlerLeak")
        val mediaHandler: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_HEADSET_DOUBLE_CLICK_TIMEOUT -> {
                        // arg1 holds the count taken when the message was posted; since pressCount
                        // is reset on reaching 3, it is always 1, 2 or 3.
                        val clickCount = msg.arg1
                        var command: String? = null
                        Log.e(TAG,"handleMessage: ")
                        when (clickCount) {
                            1 -> command = "com.fm.radio.liveRadio.stations.togglepause"
                            2 -> command = "com.fm.radio.liveRadio.stations.skiptonext"
                            3 -> command = "com.fm.radio.liveRadio.stations.skiptoprevious"
                        }
                        if (command != null) {
                            // obj is the receiver's context, attached in obtainMessage.
                            val context = msg.obj as Context
                            val i = Intent(context, MediaService::class.java)
                            i.action = command
                            // If startService throws IllegalStateException, the same intent is
                            // retried through ContextCompat.startForegroundService.
                            try {
                                context.startService(i)
                            } catch (e: IllegalStateException) {
                                ContextCompat.startForegroundService(context, i)
                            }
                        }
                    }
                }
                // Release the wake lock only when no further click message is pending
                if (hasMessages(MSG_HEADSET_DOUBLE_CLICK_TIMEOUT)) {
                    Log.v(TAG, "Handler still has messages pending, not releasing wake lock")
                } else if (wakeLock != null) {
                    Log.v(TAG, "Releasing wake lock")
                    wakeLock!!.release()
                    wakeLock = null
                }
            }
        }

        private fun handleIntent(context: Context, intent: Intent): Boolean {
            val intentAction = intent.action
            Log.e(TAG,"handleIntent: ")
            if (Intent.ACTION_MEDIA_BUTTON == intentAction) {
                // A missing key event returns false, so the broadcast is not aborted.
                val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return false
                val keycode = event.keyCode
                val action = event.action
                // An eventTime of 0 falls back to the wall clock.
                val eventTime = if (event.eventTime != 0L) event.eventTime else System.currentTimeMillis()
                var command: String? = null
                Log.e(TAG,"handleIntent-2 ")
                when (keycode) {
                    KeyEvent.KEYCODE_MEDIA_STOP -> command = "com.fm.radio.liveRadio.stations.stop"
                    KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PAUSE -> command = "com.fm.radio.liveRadio.stations.togglepause"
                    KeyEvent.KEYCODE_MEDIA_NEXT -> command = "com.fm.radio.liveRadio.stations.skiptonext"
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> command = "com.fm.radio.liveRadio.stations.skiptoprevious"
                    KeyEvent.KEYCODE_MEDIA_PLAY -> command = "com.fm.radio.liveRadio.stations.play"
                }
                if (command != null) {
                    // Only the first key-down is acted on; key-ups and repeats fall through to
                    // return false.
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (event.repeatCount == 0) {
                            // Only consider the first event in a sequence, not the repeat events,
                            // so that we don't trigger in cases where the first event went to
                            // a different app (e.g. when the user ends a phone call by
                            // long pressing the headset button)
                            // The service may or may not be running, but we need to send it
                            // a command.
                            if (keycode == KeyEvent.KEYCODE_HEADSETHOOK || keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                                Log.e(TAG,"handleIntent-3 ")
                                // Presses at 1000, 1250 and 1500 ms: the first is 1000 ms after
                                // lastClickTime 0, so the count resets and becomes 1; the next two
                                // fall inside 400 ms and raise it to 2 and 3; the third posts with
                                // no delay and resets pressCount to 0.
                                if (eventTime - lastClickTime >= DOUBLE_CLICK) {
                                    pressCount = 0
                                }
                                pressCount++
                                mediaHandler.removeMessages(MSG_HEADSET_DOUBLE_CLICK_TIMEOUT)
                                val msg = mediaHandler.obtainMessage(
                                        MSG_HEADSET_DOUBLE_CLICK_TIMEOUT, pressCount, 0, context)
                                // The delay is fixed before the reset below, so a third press
                                // still posts count 3 and runs at once.
                                val delay = (if (pressCount >= 3) 0 else DOUBLE_CLICK).toLong()

                                // Delay the processing by the double click timeout, so that we have a chance
                                // to process any additional play/pause key presses that may be coming.
                                if (pressCount >= 3) {
                                    pressCount = 0
                                }
                                lastClickTime = eventTime

                                // Created lazily from the application context and then kept in the
                                // companion.
                                if (wakeLock == null) {
                                    val pm = context.applicationContext
                                            .getSystemService(Context.POWER_SERVICE) as PowerManager
                                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                                            "RetroMusicApp:Wakelock headset button")
                                    wakeLock!!.setReferenceCounted(false)
                                }

                                Log.v(TAG, "Acquiring wake lock and sending " + msg.what)
                                // Make sure we don't indefinitely hold the wake lock under any circumstances.
                                wakeLock!!.acquire(10000)
                                mediaHandler.sendMessageDelayed(msg, delay)
                            } else {
                                Log.e(TAG,"handleIntent-4 ")
                                // Keys other than play/pause and headset hook skip counting and
                                // start the service straight away, with the same foreground
                                // fallback as the handler.
                                val i = Intent(context, MediaService::class.java)
                                i.action = command
                                try {
                                    context.startService(i)
                                } catch (e: IllegalStateException) {
                                    ContextCompat.startForegroundService(context, i)
                                }
                            }
                            // True for every first key-down with a mapped command, counted or not.
                            return true
                        }
                    }
                }
            }
            return false
        }
    }
}
