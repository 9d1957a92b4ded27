package app.settings.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import com.fm.radio.liveRadio.stations.ui.fragments.settingpage.SettingFragment

/**
 * A custom OnClickListener that handles the click event when the "Privacy Policy" option is selected.
 *
 * @param fragment The [SettingFragment] instance that this listener is attached to, used for starting the intent.
 */
class PrivacyPolicyClickListener(private val fragment: SettingFragment) : View.OnClickListener {

    /**
     * Handles the click event when the "Privacy Policy" option is clicked.
     *
     * Opens the privacy policy page through an implicit view intent with the specified URL.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        // startActivity throws ActivityNotFoundException when no installed app can open an
        // ACTION_VIEW web link. It throws IllegalStateException if the fragment is detached.
        // Either failure is only logged, so the click then shows nothing.
        try {
            // Create an Intent to open the privacy policy webpage
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/radio-privacy-policy.html"))

            // Start the Intent to open the privacy policy page
            fragment.startActivity(intent)
        } catch (e: Exception) {
            // Print the stack trace to help with debugging if something goes wrong
            e.printStackTrace()
        }
    }
}
