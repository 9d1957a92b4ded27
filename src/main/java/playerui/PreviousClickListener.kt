package playerui

import android.view.View
import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment

/** The previous track of the queue; the service stays on the first one. */
class PreviousClickListener(private val fragment: PlayerFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        sendServiceAction(fragment.requireContext(), "com.fm.radio.liveRadio.stations.skiptoprevious")
    }
}
