/*
 * Callback that, given the main activity, sends the player fragment's navController to the podcast
 * details destination with the stored bundle.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import android.os.Bundle

import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity

class PodcastDetailsNavigation(
    private val fragment: PlayerFragment,
    private val bundle: Bundle?
) : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
         // The activity argument goes unused, and the bundle may be null.
         fragment.navController.navigate(R.id.podcastDetailsPage, bundle, null)
    }
}
