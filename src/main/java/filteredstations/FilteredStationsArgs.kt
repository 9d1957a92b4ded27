/*
 * Rebuilds the filtered-stations screen's one argument, stored under the key track, from a
 * navigation Bundle.
 */
package filteredstations

import android.os.Bundle
import androidx.navigation.NavArgs
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories

/**
 * FilteredStations' argument: the language, genre or category whose stations or podcasts it lists.
 */
data class FilteredStationsArgs(val track: TracksByCategories) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilteredStationsArgs {
            // Set first so that the serialized model class resolves when the Bundle is unparceled.
            bundle.classLoader = FilteredStationsArgs::class.java.classLoader
            if (!bundle.containsKey("track")) {
                throw IllegalArgumentException("Required argument \"track\" is missing and does not have an android:defaultValue")
            }
            // A value of any other type throws ClassCastException at this cast.
            @Suppress("DEPRECATION")
            return FilteredStationsArgs(bundle.getSerializable("track") as TracksByCategories)
        }
    }
}
