package app.ui.library

import mappers.toTrack
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fm.radio.liveRadio.stations.domain.models.Track
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import stations.ChannelStore
import stations.PodcastStore
import stations.StationStore

@HiltViewModel
class FavoritesViewModel @Inject constructor(
    val favRadiosRepo: ChannelStore,
    val favPodcastsRepo: PodcastStore,
    val favPodcastsNetworkRepo: StationStore
) : ViewModel() {
    val radiosState = MutableStateFlow<List<Track>>(ArrayList())
    val radiosStateFlow = radiosState.asStateFlow()

    /**
     * Each list below starts empty and has a read-only view built from it by asStateFlow.
     */
    val episodesState = MutableStateFlow<List<Track>>(ArrayList())
    val episodesStateFlow = episodesState.asStateFlow()

    val networkState = MutableStateFlow<List<Track>>(ArrayList())
    val networkStateFlow = networkState.asStateFlow()

    /** The three stores as FavoritePage and PlayerFragment use them. */
    val favoriteRadios = FavoriteRadios(favRadiosRepo)
    val favoritePodcasts = FavoritePodcasts(favPodcastsRepo)
    val favoritePodcastsNetwork = FavoritePodcastsNetwork(favPodcastsNetworkRepo)

    /** Starts the three collectors, each for the life of this ViewModel. */
    fun initLists() {
        viewModelScope.launch { collectRadios() }
        viewModelScope.launch { collectPodcasts() }
        viewModelScope.launch { collectNetworks() }
    }

    // The state flow is collected for as long as the given scope is active.
    private suspend fun CoroutineScope.collectRadios() {
        // stateIn(this) suspends until the first list arrives, then keeps the upstream running for
        // the life of this scope.
        favoriteRadios.flow().map {
            it.map { it ->
                Track(
                    id = it.id,
                    title = it.title,
                    subTitle = it.subTitle,
                    infoText = it.infoText,
                    icon = it.icon,
                    stream = it.stream
                )
            }
        }.stateIn(this).collect {
            // Each emission replaces the list of its own section.
            radiosState.value = it
        }
    }

    private suspend fun CoroutineScope.collectPodcasts() {
        favoritePodcasts.flow().map {
            it.map { it -> it.toTrack() }
        }.stateIn(this).collect {
            episodesState.value = it
        }
    }

    /**
     * Same mapping as radios, plus the podcast's description.
     */
    private suspend fun CoroutineScope.collectNetworks() {
        favoritePodcastsNetwork.flow().map {
            it.map { it ->
                Track(
                    id = it.id,
                    title = it.title,
                    subTitle = it.subTitle,
                    infoText = it.infoText,
                    icon = it.icon,
                    stream = it.stream,
                    description = it.description
                )
            }
        }.stateIn(this).collect {
            networkState.value = it
        }
    }



}
