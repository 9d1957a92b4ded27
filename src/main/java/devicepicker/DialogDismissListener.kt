package devicepicker

import android.app.AlertDialog
import android.view.View

/** The picker's cancel button closes it. */
class DialogDismissListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
