package filteredstations;

import com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage.FilteredStations;

/**
 * Implemented by the fragment component; the Hilt base of FilteredStations calls it once, on first attach.
 */
public interface FilteredStationsComponent {
    void inject(FilteredStations filteredStations);
}
