package devicepicker

import android.widget.TextView
import androidx.lifecycle.Observer
import com.connectsdk.device.ConnectableDevice

/** Each new device list: its size becomes the found count, and once a device is there the loader goes. */
class DeviceListObserver(
    private val holder: DevicePickerState,
    private val totalDevices: TextView,
    private val hideLoader: Runnable
) : Observer<List<ConnectableDevice>> {
    override fun onChanged(value: List<ConnectableDevice>) {
        holder.discoveredDevices.value = value.size
        if (value.isNotEmpty()) hideLoader.run()
    }
}
