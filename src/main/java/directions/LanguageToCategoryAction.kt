package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories

/**
 * Podcast tab, Language page → the podcasts of one language (FilteredStations reads it as `track`).
 */
data class LanguageToCategoryAction(val track: TracksByCategories) : NavDirections {
    override val actionId: Int
        get() = R.id.action_podcastFragment2_to_filteredStations

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("track", track) }
}
