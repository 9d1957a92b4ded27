/*
 * When the cast button is clicked and isClickAllowed passes, this listener either opens a device
 * picker or stops an active cast. If the media service reports mediaCastPlay as false, it builds a
 * DevicePickerState and watches internet status. It then shows a non-cancelable dialog whose
 * device list, count label and loader are driven by LiveData observers tied to the picker state's
 * lifecycle owner. If casting is on, it disconnects the device and tells the service to stop. A
 * null service fails the `== false` test, so it takes the else branch, and that branch then does
 * nothing.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import casting.CastDeviceFilter
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isClickAllowed
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.connectsdk.device.ConnectableDevice
import devicepicker.DeviceCountObserver
import devicepicker.DeviceItemSelectListener
import devicepicker.DeviceListObserver
import devicepicker.DeviceListView
import devicepicker.DevicePickerAdapter
import devicepicker.DialogDismissListener
import devicepicker.DevicePickerState
import devicepicker.LoaderTimeoutRunnable
import devicepicker.RefreshClickListener
import timber.log.Timber
import app.ui.handlers.DeviceItemClickListener

class CastButtonClickListener(private val playerFragment: PlayerFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = playerFragment
        if (isClickAllowed()) {
            if (MediaServiceAccessor.service?.mediaCastPlay == false) {
                // The picker state holds the activity, the lifecycle owner, the device filter and
                // the discovered devices that the dialog code below reads back.
                val bindingHandler = DevicePickerState(fragment.requireActivity(), fragment)
                bindingHandler.filter = CastDeviceFilter()
                // Internet status is observed with the fragment's view lifecycle owner, so
                // CastMediaListener stops getting updates once the fragment's view is destroyed.
                fragment.observeInternetStatus(fragment.requireContext(), fragment.viewLifecycleOwner).observe(fragment.getViewLifecycleOwner(), FunctionObserver(CastMediaListener(fragment, bindingHandler)))
                fragment.getString(R.string.cast_media)

                // Device picker dialog
                val itemClickListener = DeviceItemClickListener()
                val activity = bindingHandler.activity
                val deviceListView = DeviceListView(activity)
                val dialog = AlertDialog.Builder(activity, com.connectsdk.R.style.CustomAlertDialog).create()
                // Back presses and outside taps will not close the dialog; only the cancel button
                // or picking a device dismisses it, since both listeners are given the dialog.
                dialog.setCancelable(false)
                val dialogView = activity.layoutInflater.inflate(com.connectsdk.R.layout.layout_devices_list, null)
                dialog.setView(dialogView)
                dialogView.findViewById<FrameLayout>(com.connectsdk.R.id.devicesList).addView(deviceListView)
                val cancelButton = dialogView.findViewById<TextView>(com.connectsdk.R.id.btnCancel)
                val loader = dialogView.findViewById<LinearProgressIndicator>(com.connectsdk.R.id.loader)
                cancelButton.setOnClickListener(DialogDismissListener(dialog))
                val refreshButton = dialogView.findViewById<ImageView>(com.connectsdk.R.id.btnRefresh)
                val hideLoader = LoaderTimeoutRunnable(loader)
                // Only used to log how many devices the adapter holds
                val adapter: ArrayAdapter<ConnectableDevice> = DevicePickerAdapter(activity)
                val logger = Timber.Forest
                logger.tag("DevicePickerAdapter::")
                logger.d(adapter.count.toString())
                // The same hideLoader runnable also goes to the refresh button and the list
                // observer, so the loader hides after 2000 ms even when no device arrives.
                Handler(Looper.getMainLooper()).postDelayed(hideLoader, 2000L)
                refreshButton.setOnClickListener(RefreshClickListener(bindingHandler, loader, hideLoader))
                val totalDevices = dialogView.findViewById<TextView>(com.connectsdk.R.id.totalDevices)
                // The label starts at "(0)" until DeviceCountObserver sees discovered devices and
                // rewrites it.
                totalDevices.text = activity.getString(com.connectsdk.R.string.available_devices) + " (0)"
                val devices = deviceListView.devices
                val deviceListObserver = DeviceListObserver(bindingHandler, totalDevices, hideLoader)
                val owner = bindingHandler.lifecycleOwner
                // Both observers are bound to the picker state's lifecycle owner, so list and
                // count updates stop when that owner is destroyed.
                devices.observe(owner, deviceListObserver)
                bindingHandler.discoveredDevices.observe(owner, DeviceCountObserver(bindingHandler, totalDevices))
                deviceListView.setOnItemClickListener(DeviceItemSelectListener(itemClickListener, dialog))
                dialog.show()
            } else {
                val service = MediaServiceAccessor.service
                if (service != null) {
                    if (service.mediaCastPlay) {
                        // The order matters: disconnect first, then send the stop action, then
                        // clear the flag, so the next click opens the picker again.
                        service.device?.disconnect()
                        service.sendAction("com.fm.radio.liveRadio.stations.mediacaststop")
                        service.mediaCastPlay = false
                    }
                }
            }
        }
    }

}
