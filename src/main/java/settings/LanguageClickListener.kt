/*
 * Handles a tap on the app-language row in settings by logging the tap and navigating to the
 * language selection screen.
 */
package settings

import android.view.View
import androidx.navigation.Navigation
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent

/** The settings' app-language row: opens the language list. */
class LanguageClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        logFirebaseEvent(view.context, "Setting_Clicked", "App_Language_Clicked")
        // The NavController is found from the tapped view, so the row must sit inside a navigation
        // host.
        Navigation.findNavController(view).navigate(R.id.selectLanguagesFragment)
    }
}
