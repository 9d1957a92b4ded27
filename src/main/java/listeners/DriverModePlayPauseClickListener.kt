package listeners

import android.content.Intent
import android.view.View
import com.fm.radio.liveRadio.stations.core.services.MediaService

/** Driver mode's big play/stop button: the service toggles the current track. */
class DriverModePlayPauseClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.context.startService(Intent(view.context, MediaService::class.java).setAction("com.fm.radio.liveRadio.stations.togglepause"))
    }
}
