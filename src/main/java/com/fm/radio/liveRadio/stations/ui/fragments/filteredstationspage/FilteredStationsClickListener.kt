package com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage

import android.view.View
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.ui.fragments.searchpage.SearchPage

class FilteredStationsClickListener(
    private val target: BaseFragment<*>,
    private val action: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 needs a FilteredStations target and any other value needs a SearchPage;
        // otherwise the cast throws.
        when (action) {
            0 -> (target as FilteredStations).let {
                // With no source, the page closes and the filter is marked closed.
                if (it.pageArguments().source!=null) it.runIfMainAlive { it.reloadStations() }
                else {
                    it.popBackStack()
                    it.filterViewModel().isFilterOpen = false
                }
            }
            else -> (target as SearchPage).openWifiSettings()
        }
    }
}
