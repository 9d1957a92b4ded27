package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fm.radio.liveRadio.stations.R

/**
 * Radio tab → search, over the whole list of the tab shown (no filtered list: filteredString null).
 */
class SearchNavDirections : NavDirections {
    override val actionId: Int
        get() = R.id.action_radioFragment_to_searchPage

    override val arguments: Bundle
        get() = Bundle().apply { putString("filteredString", null) }
}
