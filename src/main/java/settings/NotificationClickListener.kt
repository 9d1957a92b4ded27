/*
 * Handles a tap on the notifications row in settings by logging the tap and opening the system's
 * notification settings for this package.
 */
package settings

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent

/** The settings' notifications row: opens the system's notification settings of this app. */
class NotificationClickListener(private val fragment: Fragment) : View.OnClickListener {

    override fun onClick(view: View) {
        logFirebaseEvent(fragment.context, "Setting_Clicked", "Notification_Clicked")
        // The system screen shows the settings for whichever package is named in
        // EXTRA_APP_PACKAGE, which here is this app's own package.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, view.context.packageName)
        // The activity is started through the fragment, so the fragment must be attached when the
        // tap happens.
        fragment.startActivity(intent)
    }
}
