package com.fm.radio.liveRadio.stations.ui.fragments.equalizer

import android.widget.SeekBar
import com.fm.radio.liveRadio.stations.databinding.FragmentEqualizerBinding
import kotlinx.coroutines.flow.update

/**
 * One band's slider: its progress plus the lowest level is the band's level in millibels, applied to
 * the equalizer and kept as a custom setting (preset 0; a chosen preset sets its index after).
 */
class SeekBarChangeListener(
    private val fragment: EqualizerFragment,
    private val band: Short,
    private val lowestLevel: Short,
    private val equalizerState: EqualizerViewModel.EqualizerState,
    private val binding: FragmentEqualizerBinding,
    private val viewModel: EqualizerViewModel
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val level = progress + lowestLevel
        fragment.equalizer?.setBandLevel(band, level.toShort())
        viewModel.state.update {
            val levels = it.bandLevels.copyOf()
            levels[band.toInt()] = level
            it.copy(bandLevels = levels, presetIndex = 0, useCustom = true)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
