/*
 * Scales the knob's step to a bass boost strength, applies it and records it in the screen state
 * as a custom setting.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.equalizer

import kotlinx.coroutines.flow.update

/** The Bass knob: progress 0..19 sets the bass boost strength 0..1000. */
class BassProgressListener(private val fragment: EqualizerFragment) : AnalogController.OnProgressChangedListener {
    override fun onProgressChanged(progress: Int) {
        // Integer scaling: step 19 gives 1000 and step 10 gives 526, so the top step reaches the
        // full value.
        val strength = progress * 1000 / AnalogController.MAX
        fragment.bassBoost?.setStrength(strength.toShort())
        fragment.viewModel.state.update {
            it.model?.tagIndex = strength.toShort()
            it.copy(bassStrength = strength, useCustom = true)
        }
    }
}
