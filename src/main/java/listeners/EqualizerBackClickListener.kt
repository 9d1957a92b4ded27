package listeners

import android.view.View
import com.fm.radio.liveRadio.stations.ui.fragments.equalizer.EqualizerFragment

/** The equalizer's back button (kind 0): leaves the screen. */
class EqualizerBackClickListener(private val fragment: EqualizerFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.popBackStack()
        }
    }
}
