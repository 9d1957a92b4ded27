package playerui

import android.view.View
import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment

/** The next track of the queue; the service stays on the last one. */
class NextClickListener(private val fragment: PlayerFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        sendServiceAction(fragment.requireContext(), "com.fm.radio.liveRadio.stations.skiptonext")
    }
}
