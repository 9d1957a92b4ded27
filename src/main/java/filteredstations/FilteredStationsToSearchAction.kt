package filteredstations

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fm.radio.liveRadio.stations.R

/**
 * A filtered list → search inside it; filteredString is the list's title, shown in the search hint.
 */
data class FilteredStationsToSearchAction(val filteredString: String?) : NavDirections {
    override val actionId: Int
        get() = R.id.action_filteredStations_to_searchPage

    override val arguments: Bundle
        get() = Bundle().apply { putString("filteredString", filteredString) }
}
