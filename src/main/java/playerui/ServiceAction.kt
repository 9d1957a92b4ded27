package playerui

import android.content.Context
import android.content.Intent
import com.fm.radio.liveRadio.stations.core.services.MediaService

/** Sends one of MediaService's actions (togglepause, skiptonext, skiptoprevious) to the service. */
internal fun sendServiceAction(context: Context, action: String) {
    context.startService(Intent(context, MediaService::class.java).setAction(action))
}
