/*
 * Wraps the companion's showInterstitial as a (MainActivity) -> Unit for runIfMainAlive, pairing
 * the received activity with the fragment given at construction.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage

import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity

internal class ShowInterstitialCallback(private val instance: FilteredStations):
    (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        FilteredStations.run { showInterstitial(
            instance,
            activity
        ) }
    }
}
