/*
 * Raises the music stream by one step through the running service, then publishes the volume it
 * reads back. While casting, it also steps the device's volume.
 */
package playerui

import android.media.AudioManager
import android.view.View
import com.connectsdk.service.capability.VolumeControl
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor

/** One step up of the music volume, or of the cast device's volume while casting. */
class VolumeUpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        MediaServiceAccessor.service?.let { service ->
            val newVolume = service.getCurrentVolume() + 1
            // At the maximum, the stream is left unchanged, but the value below is still
            // republished.
            if (newVolume <= service.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0)
            }
            // Re-reads the volume rather than using newVolume, so observers see the actual level
            // even when the step was refused.
            service.currentVolume.value = service.getCurrentVolume()
            // A null listener means the cast device's reply is not reported.
            if (service.mediaCastPlay) {
                service.device?.getCapability(VolumeControl::class.java)?.volumeUp(null)
            }
        }
    }
}
