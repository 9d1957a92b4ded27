/*
 * Holds the title, text, artwork and media session for MediaService's playback notification, and
 * turns them into a Notification each time build() is called. init must run first: it stores the
 * session whose token MediaStyle links to, and on Android 8 and later it creates the "playback"
 * channel that build() posts to. The setters only store values, so a change reaches the
 * notification only through the next build(). Each button is a PendingIntent that starts
 * MediaService with that button's action string.
 */
package notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.services.MediaService
import javax.inject.Inject

/**
 * The notification MediaService shows while it plays: title, subtitle, artwork and the actions
 * previous, play/stop, next and close, each sent to the service as its intent action.
 */
class PlayingNotification @Inject constructor(val context: Context) {

    /** Index 1 is the play/stop action, swapped by the service as playback starts and stops. */
    val mActions = arrayOf(
        action(R.drawable.ic_previous, "Previous", "com.fm.radio.liveRadio.stations.skiptoprevious"),
        playPauseAction(false),
        action(R.drawable.ic_forward, "Next", "com.fm.radio.liveRadio.stations.skiptonext"),
        action(R.drawable.ic_close, "Close", "com.fm.radio.liveRadio.stations.quitservice")
    )

    /**
     * Stays null until init runs; build() then links MediaStyle to no session token.
     */
    private var session: MediaSessionCompat? = null
    private var title: String = ""
    private var text: String = ""
    private var largeIcon: Bitmap? = null

    /**
     * Must be called before the first build() so that the channel exists on Android 8 and later;
     * calling it again with the same channel id creates no second channel.
     */
    fun init(mediaSession: MediaSessionCompat) {
        session = mediaSession
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the channel silent, so rebuilding the notification for each
            // track change makes no sound.
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
    }

    /** Stop while playing, play otherwise; either toggles the service. */
    fun playPauseAction(isPlaying: Boolean): NotificationCompat.Action =
        if (isPlaying) action(R.drawable.ic_stop, "Stop", "com.fm.radio.liveRadio.stations.togglepause")
        else action(R.drawable.ic_play, "Play", "com.fm.radio.liveRadio.stations.togglepause")

    fun setContentTitle(title: String) {
        this.title = title
    }

    fun setContentText(text: String) {
        this.text = text
    }

    fun setLargeIcon(bitmap: Bitmap?) {
        largeIcon = bitmap
    }

    fun build(): Notification {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // The compact view shows indices 0, 1 and 2 of mActions (previous, play/stop, next), so
        // Close appears only in the expanded notification; setOnlyAlertOnce keeps later rebuilds
        // from alerting again.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_small_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setLargeIcon(largeIcon)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setStyle(MediaStyle().setMediaSession(session?.sessionToken).setShowActionsInCompactView(0, 1, 2))
        // getLaunchIntentForPackage returns null when the app has no launcher activity; the
        // notification then opens nothing when tapped.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
        }
        // Actions are added in array order, which is what the compact-view indices above refer to.
        mActions.forEach { builder.addAction(it) }
        return builder.build()
    }

    private fun action(icon: Int, title: String, action: String): NotificationCompat.Action {
        val intent = Intent(context, MediaService::class.java).setAction(action)
        // The action string's hash is used as the request code, so each of the four buttons gets
        // its own PendingIntent. FLAG_IMMUTABLE stops the system or other apps from changing the
        // intent.
        val pending = PendingIntent.getService(context, action.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Action(icon, title, pending)
    }

    companion object {
        /**
         * Used by both init and build(), so the channel that is created and the channel that is
         * posted to always match.
         */
        const val CHANNEL_ID = "playback"
    }
}
