package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories

/**
 * Radio tab, Genres page → the stations of one genre (FilteredStations reads it as `track`).
 */
data class GenresToStations(val track: TracksByCategories) : NavDirections {
    override val actionId: Int
        get() = R.id.action_radioFragment_to_filteredStations

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("track", track) }
}
