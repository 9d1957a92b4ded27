package listeners

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.fm.radio.liveRadio.stations.core.services.MediaService

/**
 * The mini player's play/stop button: sends the service the same toggle command as a headset
 * click. The service's broadcasts then update the button.
 */
class PlayPauseClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.requireContext()
        context.startService(
            Intent(context, MediaService::class.java).setAction("com.fm.radio.liveRadio.stations.togglepause")
        )
    }
}
