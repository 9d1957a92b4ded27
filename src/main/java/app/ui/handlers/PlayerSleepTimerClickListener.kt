/*
 * Does the same as PlayerSleepTimerButtonListener. A click opens the sleep timer dialog only if
 * isClickAllowed passes, and it logs a Firebase event by radio type either way.
 */
package app.ui.handlers

import android.view.View
import com.fm.radio.liveRadio.stations.core.isClickAllowed
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment

class PlayerSleepTimerClickListener(val fragment: PlayerFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The click throttle guards only the dialog. The logging below still runs for throttled
        // clicks.
        if (isClickAllowed()) {
            fragment.showTimerDialog()
        }
        // Each radio type is checked separately, so a type other than "radios" or "episodes" logs
        // no event.
        if (MediaServiceAccessor.getRadioType() == "radios") {
            fragment.context.logFirebaseEvent(
                "Radio_Tab_Clicked", "Sleeper_Timer_Clicked"
            )
        }
        if (MediaServiceAccessor.getRadioType() == "episodes") {
            fragment.context.logFirebaseEvent(
                "Podcast_Clicked", "Sleeper_Timer_Clicked"
            )
        }
    }

}
