package devicepicker

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.connectsdk.discovery.CapabilityFilter
import com.connectsdk.discovery.DiscoveryManager
import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the player's device picker shares: the activity that shows it, the owner its observers live
 * with, how many devices were found, whether the network allows casting, and the discovery filter.
 */
class DevicePickerState(val activity: Activity, fragment: PlayerFragment) {
    val lifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
    val discoveredDevices = MutableLiveData(0)
    val castReady = MutableStateFlow(false)

    /** Setting a filter makes discovery keep only the devices that pass it. */
    var filter: CapabilityFilter? = null
        set(value) {
            field = value
            if (value != null) DiscoveryManager.getInstance().setCapabilityFilters(value)
        }
}
