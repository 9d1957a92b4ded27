package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories

/**
 * Podcast tab, Category page → the podcasts of one category (FilteredStations reads it as `track`).
 */
data class OpenTracksAction(val track: TracksByCategories) : NavDirections {
    override val actionId: Int
        get() = R.id.action_podcastFragment2_to_filteredStations

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("track", track) }
}
