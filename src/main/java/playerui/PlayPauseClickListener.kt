package playerui

import android.view.View
import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment

/** Play/stop: a radio stops or plays again, an episode pauses or resumes (the service decides). */
class PlayPauseClickListener(private val fragment: PlayerFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        sendServiceAction(fragment.requireContext(), "com.fm.radio.liveRadio.stations.togglepause")
    }
}
