package listeners

import android.view.View
import android.widget.CompoundButton
import com.fm.radio.liveRadio.stations.ui.fragments.equalizer.EqualizerFragment
import kotlinx.coroutines.flow.update

/**
 * The equalizer's on/off switch: turns the equalizer, bass and 3D effects on or off, stores the choice
 * (is_equalizer_enabled) and covers the controls while off.
 */
class CheckedChangeListener(private val fragment: EqualizerFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.equalizer?.enabled = isChecked
        fragment.bassBoost?.enabled = isChecked
        fragment.presetReverb?.enabled = isChecked
        fragment.viewModel.state.update { it.copy(enabled = isChecked) }
        fragment.tinyDB.putBoolean("is_equalizer_enabled", isChecked)
        fragment.binding?.blackOverlay?.visibility = if (isChecked) View.GONE else View.VISIBLE
    }
}
