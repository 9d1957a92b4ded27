package listeners

import android.content.Intent
import android.view.View
import com.fm.radio.liveRadio.stations.core.services.MediaService

/** Driver mode's previous button: the previous track of the queue (the service stays on the first one). */
class DriverModePreviousClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.context.startService(Intent(view.context, MediaService::class.java).setAction("com.fm.radio.liveRadio.stations.skiptoprevious"))
    }
}
