package app.settings.listeners

import android.view.View
import com.fm.radio.liveRadio.stations.core.isClickAllowed
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.ui.fragments.settingpage.SettingFragment

/**
 * A custom OnClickListener that handles the click event when the "Rate Us" option is selected.
 *
 * @param fragment The [SettingFragment] instance that this listener is attached to, used for showing the dialog and logging.
 */
class RateUsClickListener(private val fragment: SettingFragment) : View.OnClickListener {

    /**
     * Handles the click event when the "Rate Us" option is clicked.
     *
     * If a click is allowed, it shows the Rate Us dialog, allowing the user to rate the app.
     *
     * The click event is logged regardless of whether the click is allowed.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        // Check if the click is allowed
        if (isClickAllowed()) {
            // Show the Rate Us dialog
            fragment.showRateUsDialog(fragment.requireContext())
        }

        // Log the "Rate Us" click event
        fragment.context.logFirebaseEvent(name = "Setting_Clicked", value = "Rate_Us_Clicked")
    }
}
