/*
 * Callback that, on the Available internet status, sets the device picker's castReady flag to true
 * on the main thread in the fragment's lifecycle scope; other statuses are ignored, and nothing
 * here resets the flag.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.lifecycle.lifecycleScope
import devicepicker.DevicePickerState as CastController
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CastMediaListener(
    val fragment: PlayerFragment,
    val binding: CastController
) : (Any?) -> Unit {

    override fun invoke(status: Any?) {
        when (status) {
            ConnectivityObserver.InternetStatus.Available -> {
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    binding.castReady.value = true
                }
            }

            else -> Unit
        }
    }
}
