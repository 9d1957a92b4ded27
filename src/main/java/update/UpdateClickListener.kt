/*
 * Opens the stored app_url with a view intent when the update dialog's button is tapped.
 */
package update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/** The update dialog's button: opens the stored app_url (the store listing). */
class UpdateClickListener(private val updatePreferences: UpdatePreferences) : View.OnClickListener {

    override fun onClick(view: View) {
        val appUrl = updatePreferences.preferences.getString("app_url", "") ?: ""
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)))
        } catch (e: ActivityNotFoundException) {
            // With no app able to open the link, the failure is printed and the tap does nothing
            // more.
            e.printStackTrace()
        }
    }
}
