package playerui

import android.view.View
import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment

/** Tapping the countdown opens the sleep-timer dialog to change or cancel it. */
class TimerCountdownClickListener(private val fragment: PlayerFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.showTimerDialog()
    }
}
