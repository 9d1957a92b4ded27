/*
 * Shows the devices that discovery knows in a ListView and keeps them current. Construction seeds
 * the adapter from the manager's compatible devices. Between attach and detach the view is a
 * discovery listener, and each add or remove is posted to the main thread. After every change,
 * publish copies the adapter's rows into LiveData for observers such as the picker's count.
 */
package devicepicker

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ListView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener

/**
 * The picker's list: the devices discovery has found, kept up to date while the list is shown;
 * devices tells observers the current list.
 */
class DeviceListView(context: Context) : ListView(context), DiscoveryManagerListener {
    private val pickerAdapter = DevicePickerAdapter(context)
    private val found = MutableLiveData<List<ConnectableDevice>>(emptyList())
    val devices: LiveData<List<ConnectableDevice>> get() = found

    init {
        adapter = pickerAdapter
        DiscoveryManager.getInstance().compatibleDevices.values.forEach { pickerAdapter.add(it) }
        publish()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DiscoveryManager.getInstance().addListener(this)
    }

    override fun onDetachedFromWindow() {
        DiscoveryManager.getInstance().removeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice) {
        // LiveData's value setter must run on the main thread, so the adapter changes and publish
        // happen there.
        Handler(Looper.getMainLooper()).post {
            // A device already in the adapter is not added twice; publish still runs.
            if (pickerAdapter.getPosition(device) < 0) pickerAdapter.add(device)
            publish()
        }
    }

    override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) {
        Handler(Looper.getMainLooper()).post {
            pickerAdapter.remove(device)
            publish()
        }
    }

    private fun publish() {
        found.value = (0 until pickerAdapter.count).mapNotNull { pickerAdapter.getItem(it) }
    }
}
