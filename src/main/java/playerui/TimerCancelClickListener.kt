package playerui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment

/** The dialog's cancel button: closes it and forgets an unconfirmed choice. */
class TimerCancelClickListener(private val fragment: PlayerFragment, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.sleepTimerValue = MediaServiceAccessor.getSleepTimerValue() ?: "None"
        dialog.dismiss()
    }
}
