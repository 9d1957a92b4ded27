package filteredstations

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.fm.radio.liveRadio.stations.domain.models.Track
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import repository.TracksRepository
import javax.inject.Inject

/**
 * Holds the paged list FilteredStations shows; isLoaded tells whether tracksFlow is already built
 * for the page on screen.
 */
@HiltViewModel
class FilteredStationsViewModel @Inject constructor(
    val repository: TracksRepository
) : ViewModel() {
    var isLoaded = false
    var tracksFlow: Flow<PagingData<Track>> = emptyFlow()
}
