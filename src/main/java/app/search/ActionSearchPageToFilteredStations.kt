/*
 * Describes the navigation action from the search page to the filtered stations screen, with the
 * chosen category packed into the argument bundle under the key "track".
 */
package app.search

import android.os.Bundle
import android.os.Parcelable
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionSearchPageToFilteredStations(
    val trackByCategory: TracksByCategories
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_searchPage_to_filteredStations
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(TracksByCategories::class.java)) {
            result.putParcelable("track", this.trackByCategory as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TracksByCategories::class.java)) {
            result.putSerializable("track", this.trackByCategory as Serializable)
        } else {
            // If the type implements neither interface, reading arguments throws instead of
            // returning a bundle.
            throw UnsupportedOperationException(
                TracksByCategories::class.java.name
                        + " must implement Parcelable or Serializable or must"
                        + " be an Enum."
            )
        }
        return result
    }
}
