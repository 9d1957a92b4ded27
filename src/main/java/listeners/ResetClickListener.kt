package listeners

import android.view.View
import com.fm.radio.liveRadio.stations.databinding.FragmentEqualizerBinding

/** Resets the five bands (kind 0) to the middle of their range, i.e. 0 dB; their listeners apply it. */
class ResetClickListener(private val binding: FragmentEqualizerBinding, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> listOf(binding.seekBar1, binding.seekBar2, binding.seekBar3, binding.seekBar4, binding.seekBar5)
                .forEach { it.progress = it.max / 2 }
        }
    }
}
