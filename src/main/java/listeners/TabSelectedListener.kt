package listeners

import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments.PodcastFragment
import com.google.android.material.tabs.TabLayout

/**
 * Podcast tab: reports which of its pages (Albums, Latest, Category, Language) was opened.
 */
class TabSelectedListener(private val fragment: PodcastFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.context.logFirebaseEvent("Podcast_Clicked", "${tab?.text}_Tab_Clicked")
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
