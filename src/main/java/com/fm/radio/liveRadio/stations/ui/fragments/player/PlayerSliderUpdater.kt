/*
 * Moves the volume slider to vol, but only when the fragment's current volume lies between the
 * slider's valueFrom and valueTo. Any exception from setting the value is printed instead of
 * rethrown.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import app.databinding.FragmentPlayerBinding

class PlayerSliderUpdater(private val binding: FragmentPlayerBinding, private val fragment: PlayerFragment) {
    operator fun invoke(vol: Int) {
        val currentVolume = binding.volumeSlider.valueFrom
        val maxVolume = binding.volumeSlider.valueTo
        val volume = fragment.getCurrentVolume()

        if (!(currentVolume <= volume && volume <= maxVolume))
            return

        try {
            binding.volumeSlider.value = vol.toFloat()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
