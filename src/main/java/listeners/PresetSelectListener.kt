package listeners

import com.fm.radio.liveRadio.stations.ui.fragments.equalizer.EqualizerFragment
import kotlinx.coroutines.flow.update

/**
 * A chosen preset: the equalizer takes it, the band sliders move to its levels, and its index is kept.
 */
class PresetSelectListener(private val fragment: EqualizerFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val equalizer = fragment.equalizer ?: return
        equalizer.usePreset(position.toShort())
        val lowest = equalizer.bandLevelRange[0]
        fragment.binding?.apply {
            listOf(seekBar1, seekBar2, seekBar3, seekBar4, seekBar5).forEachIndexed { band, seekBar ->
                seekBar.progress = equalizer.getBandLevel(band.toShort()) - lowest
            }
        }
        fragment.viewModel.state.update { it.copy(presetIndex = position) }
    }
}
