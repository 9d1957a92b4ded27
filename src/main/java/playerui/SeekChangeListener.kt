package playerui

import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.google.android.material.slider.Slider

/** Dragging the episode slider seeks to where it is let go (values from code are not seeks). */
class SeekChangeListener : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (fromUser) MediaServiceAccessor.seekTo(value.toLong())
    }
}
