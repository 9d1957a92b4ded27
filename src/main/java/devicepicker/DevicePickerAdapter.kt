/*
 * Lists devices in the platform's one-line row, with each row's text replaced by the device's
 * friendly name.
 */
package devicepicker

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.connectsdk.device.ConnectableDevice

/** The found devices, one row each with the device's name. */
class DevicePickerAdapter(context: Context) :
    ArrayAdapter<ConnectableDevice>(context, android.R.layout.simple_list_item_1) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = super.getView(position, convertView, parent) as TextView
        // The base has already written the item's toString into the row; a null name leaves the
        // row empty.
        row.text = getItem(position)?.friendlyName
        return row
    }
}
