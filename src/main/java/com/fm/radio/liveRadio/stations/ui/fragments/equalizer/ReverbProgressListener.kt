/*
 * Turns the knob's step into a reverb preset, applies it and records it in the screen state as a
 * custom setting.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.equalizer

import kotlinx.coroutines.flow.update

/** The 3D knob: progress 0..19 picks the reverb preset 0..6. */
class ReverbProgressListener(private val fragment: EqualizerFragment) : AnalogController.OnProgressChangedListener {
    override fun onProgressChanged(progress: Int) {
        // Integer division: step 19 gives 6, step 10 gives 3, and steps 0 to 3 all give 0.
        val preset = progress * 6 / AnalogController.MAX
        fragment.presetReverb?.preset = preset.toShort()
        fragment.viewModel.state.update {
            it.model?.presetIndex = preset.toShort()
            it.copy(reverbStrength = preset, useCustom = true)
        }
    }
}
