/*
 * Counts a sleep timer down by one unit each second, writing the remaining value into the media
 * service and into the player's timer text. The binding is read again on every tick because it can
 * become null.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import android.text.format.DateUtils
import android.view.View
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import kotlinx.coroutines.delay

class PlayerMinutesCounter(
    private val totalMinutes: Long,
    private val fragment: PlayerFragment
) {
    suspend operator fun invoke() {
        var minutes = totalMinutes
        var index = 0L
        while (index < totalMinutes) {
            delay(1000L)
            minutes--
            val min = minutes.toInt()
            val binding = fragment.binding
            // For example, with totalMinutes 3 the ticks show 00:02 and 00:01, and at 0 the text
            // is hidden and the service timer is set to zero; an input of zero or less skips the
            // loop entirely.
            if (min == 0) {
                binding?.sleepTimerText?.visibility = View.GONE
                MediaServiceAccessor.service?.sleepTimerSeconds = 0L

            }
            if (min > 0) {
                MediaServiceAccessor.service?.sleepTimerSeconds = minutes

                binding?.sleepTimerText?.apply {

                    text = DateUtils.formatElapsedTime(minutes)
                }
            }

            index += 1

        }
    }
}
