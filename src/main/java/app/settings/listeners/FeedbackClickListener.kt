package app.settings.listeners

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.ui.fragments.settingpage.SettingFragment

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
        NavHostFragment.findNavController(fragment).navigate(R.id.feedbackPage, null, null)
    }
}
