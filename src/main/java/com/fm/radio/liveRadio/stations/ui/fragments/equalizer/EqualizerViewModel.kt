package com.fm.radio.liveRadio.stations.ui.fragments.equalizer

import androidx.lifecycle.ViewModel
import com.fm.radio.liveRadio.stations.ui.fragments.equalizer.model.EqualizerModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

/**
 * The equalizer's settings while its screen is open; the fragment saves them as JSON in TinyDB
 * (equalizer_values) and reads them back.
 */
@HiltViewModel
class EqualizerViewModel @Inject constructor() : ViewModel() {
    val state = MutableStateFlow(EqualizerState())

    /** Whether the equalizer screen is showing. */
    var isActive = false
        private set

    fun setActive(active: Boolean) {
        isActive = active
    }

    /**
     * presetIndex 0 means the bands take bandLevels (millibels, one per band); another index is one
     * of the Equalizer's presets. bassStrength is 0..1000, reverbStrength a PresetReverb preset 0..6.
     */
    data class EqualizerState(
        val model: EqualizerModel? = null,
        val enabled: Boolean = false,
        val presetIndex: Int = 0,
        val bandLevels: IntArray = IntArray(5),
        val useCustom: Boolean = false,
        val bassStrength: Int = 0,
        val reverbStrength: Int = 0,
        val strokeScale: Float = 1f
    )
}
