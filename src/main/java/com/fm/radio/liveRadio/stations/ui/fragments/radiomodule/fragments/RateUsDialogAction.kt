package com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments

import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity

/**
 * The exit rating dialog's Exit: closes the main activity.
 */
class RateUsDialogAction(private val fragment: RadioFragment) : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        fragment.mainActivity?.finish()
    }
}
