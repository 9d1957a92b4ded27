/*
 * Routes a click by action code: 0 closes a FilteredStations page, and any other value opens Wi-Fi
 * settings from a SearchPage.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage

import android.view.View
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment
import com.fm.radio.liveRadio.stations.ui.fragments.searchpage.SearchPage

class FilteredStationsClickListener(
    private val target: BaseFragment<*>,
    private val action: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // A target of the other type makes the cast throw ClassCastException.
        when (action) {
            // The page closes; its onDestroy marks the list for rebuilding.
            0 -> (target as FilteredStations).popBackStack()
            else -> (target as SearchPage).openWifiSettings()
        }
    }
}
