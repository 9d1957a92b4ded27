package app.ui.handlers

import android.media.AudioManager
import android.view.View
import com.connectsdk.service.capability.VolumeControl
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import logging.AppLog

class VolumeClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        MediaServiceAccessor.service?.let { service ->

            var oldVolume = service.getCurrentVolume()
            // Steps music volume down by one and writes only when the result stays at 0 or above,
            // so a click at 0 changes nothing.
            var newVolume = oldVolume - 1
            if (newVolume >= 0) {
                service.audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, newVolume, 0
                )
            }
            // Reads the volume back after the write so the state holds what the audio manager
            // reports.
            service.currentVolume.value = service.getCurrentVolume()
            if (service.mediaCastPlay) {
                val volumeControl = service.device?.getCapability(VolumeControl::class.java)
                if (volumeControl != null) volumeControl.volumeDown(null) else AppLog.log("AppRemote: Volume not supported")
            }
        }
    }
}
