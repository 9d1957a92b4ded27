package listeners

import android.content.Intent
import android.view.View
import com.fm.radio.liveRadio.stations.core.services.MediaService

/** Driver mode's next button: the next track of the queue (the service stays on the last one). */
class DriverModeNextClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.context.startService(Intent(view.context, MediaService::class.java).setAction("com.fm.radio.liveRadio.stations.skiptonext"))
    }
}
