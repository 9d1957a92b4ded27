package playback

import android.app.NotificationManager
import android.content.Context
import androidx.media.MediaBrowserServiceCompat
import com.fm.radio.liveRadio.stations.core.services.MediaService
import di.ServiceDependency
import notifications.PlayingNotification
import storage.TinyDB

/**
 * The media browser service MediaService is built on. Like a generated Hilt service base, it fills
 * the service's @Inject fields before the service's own onCreate body goes on.
 */
abstract class BaseMediaService : MediaBrowserServiceCompat() {

    override fun onCreate() {
        val service = this as MediaService
        service.tinyDB = TinyDB(this)
        service.notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.playingNotification = PlayingNotification(this)
        service.serviceDependency = ServiceDependency()
        super.onCreate()
    }
}
