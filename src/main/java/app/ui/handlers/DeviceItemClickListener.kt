/*
 * Handles a tap on a device row. It makes the tapped device the media service's current device,
 * adds the service to the media controller's listeners if it is not there yet, and then starts the
 * controller's connection.
 */
package app.ui.handlers

import android.view.View
import android.widget.AdapterView
import com.connectsdk.device.ConnectableDevice
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor

class DeviceItemClickListener : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        parent?.let {

            // This cast throws ClassCastException if the adapter holds anything other than
            // ConnectableDevice items.
            val device = it.getItemAtPosition(position) as ConnectableDevice
            MediaServiceAccessor.service?.device = device
        }

        MediaServiceAccessor.getMediaController()?.let { controller ->

            // Register the service's listener on the device only once
            val listener = MediaServiceAccessor.service
            val listeners = controller.listeners
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener)
            }

            val deviceConnectTask = Runnable { controller.connect() }

            // connect() runs off the calling thread, and each tap starts a new thread.
            Thread(deviceConnectTask).start()

        }
    }

}
