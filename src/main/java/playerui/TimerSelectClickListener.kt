package playerui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment

/**
 * The dialog's select button: "None" cancels the sleep timer, "N Min" sets it for N minutes; the
 * dialog closes either way.
 */
class TimerSelectClickListener(private val fragment: PlayerFragment, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        val minutes = fragment.sleepTimerValue.substringBefore(" ").toIntOrNull()
        if (minutes == null) {
            if (MediaServiceAccessor.service?.isSleepTimerActive == true) fragment.onSleepTimerEnded() else fragment.cancelSleepTimer()
        } else {
            fragment.setSleepTimer(minutes * 60)
        }
        dialog.dismiss()
    }
}
