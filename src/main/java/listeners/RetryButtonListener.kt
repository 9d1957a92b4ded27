package listeners

import android.view.View
import androidx.paging.PagingDataAdapter
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.latestpage.LatestPage
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastspage.PodcastsPage

/**
 * The connection-lost panel's Retry button on the podcast tabs: retries the failed load of the
 * page's list.
 */
class RetryButtonListener(private val adapter: PagingDataAdapter<*, *>) : View.OnClickListener {
    constructor(page: LatestPage) : this(page.adapter)
    constructor(page: PodcastsPage) : this(page.podcastsAdapter)

    override fun onClick(v: View?) {
        adapter.retry()
    }
}
