/*
 * Sets the system music volume from the player's volume slider and then refreshes the fragment's
 * plus and minus icons.
 */
package playerui

import android.content.Context
import android.media.AudioManager
import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment
import com.google.android.material.slider.Slider

/** Moving the volume slider sets the music volume; the ± icons follow. */
class VolumeChangeListener(private val fragment: PlayerFragment) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // Values set from code, such as syncing the slider to the current volume, are skipped, so
        // they are never written back.
        if (!fromUser) return
        val audioManager = fragment.requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The float is truncated to a whole step. Flag 0 shows no system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value.toInt(), 0)
        fragment.updateVolumeIcons()
    }
}
