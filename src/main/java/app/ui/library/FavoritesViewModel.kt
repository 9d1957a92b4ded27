package app.ui.library

import mappers.toTrack
import com.fm.radio.liveRadio.stations.domain.models.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FavoritesViewModel (
) {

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
                    description = it.infoText,
                    icon = it.icon,
                    stream = it.stream
                )
            }
        }.stateIn(this).collect {
            // Every emission from all three favorites flows is appended to this one list, so it
            // grows with each update. The cast throws if a list is not mutable.
            radiosState.value.addAll(it as MutableList<Track>)
            podcastsState.value = it
        }
    }

    private suspend fun CoroutineScope.collectPodcasts() {
        favoritePodcasts.flow().map {
            it.map { it -> it.toTrack() }
        }.stateIn(this).collect {
            radiosState.value.addAll(it as MutableList<Track>)
            episodesState.value = it
        }
    }

    /**
     * Same mapping as radios, plus detailedDescription from the network's description.
     */
    private suspend fun CoroutineScope.collectNetworks() {
        favoritePodcastsNetwork.flow().map {
            it.map { it ->
                Track(
                    id = it.id,
                    title = it.title,
                    subTitle = it.subTitle,
                    description = it.infoText,
                    icon = it.icon,
                    stream = it.stream,
                    detailedDescription = it.description
                )
            }
        }.stateIn(this).collect {
            radiosState.value.addAll(it as MutableList<Track>)
            networkState.value = it
        }
    }



}
