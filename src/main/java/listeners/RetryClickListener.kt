package listeners

import android.view.View
import androidx.paging.PagingDataAdapter
import com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage.FilteredStations
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.languagespage.LanguagesPage

/**
 * The connection-lost panel's Retry button: retries the failed load of the page's list.
 */
class RetryClickListener(private val adapter: PagingDataAdapter<*, *>) : View.OnClickListener {
    constructor(page: LanguagesPage) : this(page.adapter)
    constructor(page: FilteredStations) : this(page.adapter)

    override fun onClick(v: View?) {
        adapter.retry()
    }
}
