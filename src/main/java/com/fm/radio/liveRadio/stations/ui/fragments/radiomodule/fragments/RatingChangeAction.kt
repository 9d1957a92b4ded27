package com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments

import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity

/**
 * Run once the store has opened from the rating dialog: the app counts as rated from then on.
 */
class RatingChangeAction(private val fragment: RadioFragment) : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        fragment.tinyDB.putBoolean("is_app_rated", true)
    }
}
