/*
 * Opens the sleep timer dialog when isClickAllowed passes. It then logs a Firebase event whose
 * category depends on the radio type, and it logs even when the dialog was blocked.
 */
package app.ui.handlers

import android.view.View
import com.fm.radio.liveRadio.stations.core.isClickAllowed
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment

class PlayerSleepTimerButtonListener(val fragment: PlayerFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (isClickAllowed()) {
            fragment.showTimerDialog()
        }
        // "radios" maps to Radio_Tab_Clicked and "episodes" maps to Podcast_Clicked. Any other
        // radio type logs nothing.
        if (MediaServiceAccessor.getRadioType() == "radios") {
            fragment.context.logFirebaseEvent("Radio_Tab_Clicked", "Sleeper_Timer_Clicked")
        }
        if (MediaServiceAccessor.getRadioType() == "episodes") {
            fragment.context.logFirebaseEvent("Podcast_Clicked", "Sleeper_Timer_Clicked")
        }
    }

}
