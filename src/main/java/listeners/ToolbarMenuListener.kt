package listeners

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments.PodcastFragment

/**
 * The Podcast tab's toolbar (menu podcast_menu), matched by title like the Radio tab's: "Search"
 * opens the search over the page shown (no filtered list), "Settings" the settings.
 */
class ToolbarMenuListener(private val fragment: PodcastFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.title) {
            "Search" -> fragment.runIfMainAlive {
                fragment.findNavController().navigate(
                    R.id.action_podcastFragment2_to_searchPage,
                    Bundle().apply { putString("filteredString", null) }
                )
                fragment.context.logFirebaseEvent("Podcast_Clicked", "Search_Button_Clicked")
            }

            "Settings" -> fragment.runIfMainAlive {
                fragment.findNavController().navigate(R.id.settingFragment, null)
            }
        }
        return false
    }
}
