package app.settings.listeners

import android.view.View
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.ui.fragments.settingpage.SettingFragment
import r1.b_2

/**
 * A custom OnClickListener that handles the click event when the "Feedback" option is selected.
 *
 * @param fragment The [SettingFragment] instance that this listener is attached to, used for navigation.
 */
class FeedbackClickListener(private val fragment: SettingFragment) : View.OnClickListener {

    /**
     * Handles the click event when the "Feedback" option is clicked.
     *
     * Navigates to the Feedback page, allowing the user to provide feedback.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        // Navigate to the Feedback page
        b_2.a(fragment).m(R.id.feedbackPage, null, null)
    }
}
