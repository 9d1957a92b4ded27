package devicepicker

import android.app.AlertDialog
import android.view.View
import android.widget.AdapterView

/** A tapped device goes to the given listener, and the picker closes. */
class DeviceItemSelectListener(
    private val listener: AdapterView.OnItemClickListener,
    private val dialog: AlertDialog
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        listener.onItemClick(parent, view, position, id)
        dialog.dismiss()
    }
}
