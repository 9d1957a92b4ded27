/*
 * Turns each count the picker's LiveData emits into the TextView's text: the localized label, then
 * the number in parentheses.
 */
package devicepicker

import android.widget.TextView
import androidx.lifecycle.Observer
import com.connectsdk.R

/** Shows the found count, e.g. "Available devices (1)". */
class DeviceCountObserver(
    private val holder: DevicePickerState,
    private val totalDevices: TextView
) : Observer<Int> {
    override fun onChanged(value: Int) {
        totalDevices.text = holder.activity.getString(R.string.available_devices) + " ($value)"
    }
}
