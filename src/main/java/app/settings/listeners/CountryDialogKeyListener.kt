package app.settings.listeners

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog

/**
 * A custom DialogInterface.OnKeyListener that handles key events when the country selection dialog is active.
 *
 * @param countryDialog The country dialog to be dismissed if the back button is pressed.
 */
class CountryDialogKeyListener(private val countryDialog: AlertDialog) : DialogInterface.OnKeyListener {

    /**
     * Handles key events when the country selection dialog is displayed.
     *
     * If the back button (KEYCODE_BACK) is pressed, the dialog is dismissed.
     *
     * @param dialog The dialog receiving the key event.
     * @param keyCode The keyCode of the event.
     * @param event The KeyEvent object containing full key event information.
     * @return true if the event was handled, false otherwise.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Check if the key pressed is the back button
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Dismiss the dialog when the back button is pressed
            countryDialog.dismiss()
            // Returning true consumes the back key, so the dialog's own default back handling does
            // not also run.
            true  // Event was handled
        } else {
            // Returning false passes every other key on to the dialog's normal handling.
            false // Event not handled
        }
    }
}
