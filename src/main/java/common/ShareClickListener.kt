/*
 * Turns a click into a plain-text share intent and logs the click first. The fragment starts the
 * chooser, so it must still be attached when the click arrives.
 */
package common

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent

/** Share with friends: the system share sheet with the app's store address. */
class ShareClickListener(private val fragment: Fragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context
        // The click is logged before the intent is built, so it is recorded even if opening the
        // chooser fails.
        logFirebaseEvent(context, "Setting_Clicked", "Share_Clicked")
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
            // The package name comes from the clicked view's context, so the shared text always
            // carries this app's own id.
            putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${context.packageName}")
        }
        // createChooser shows the picker every time rather than jumping to a remembered default
        // app.
        fragment.startActivity(Intent.createChooser(intent, context.getString(R.string.share_with_friends)))
    }
}
