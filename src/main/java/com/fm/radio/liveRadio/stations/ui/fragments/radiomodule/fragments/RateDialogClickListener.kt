/*
 * Click handler that closes a dialog and then hands a RateUsDialogAction for the fragment to
 * runIfMainAlive.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fm.radio.liveRadio.stations.core.runIfMainAlive

class RateDialogClickListener(
    private val alertDialog: AlertDialog,
    private val radioFragment: RadioFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Dismissed before the action is handed over.
        alertDialog.dismiss()
        runIfMainAlive(radioFragment, RateUsDialogAction(radioFragment))
    }
}
