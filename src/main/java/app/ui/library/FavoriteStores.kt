package app.ui.library

import com.fm.radio.liveRadio.stations.domain.models.Track
import kotlinx.coroutines.flow.first
import stations.ChannelStore
import stations.PodcastStore
import stations.StationStore

/** Favourite stations (favorite_radios) as the favourites list and the player use them. */
class FavoriteRadios(private val store: ChannelStore) {
    fun flow() = store.observeChannels()

    suspend fun addRadio(radio: Track, systemTime: Long) = store.saveTrack(radio, systemTime)

    suspend fun removeRadio(radio: Track, systemTime: Long) = store.deleteTrack(radio, systemTime)

    /** Removes the station when it is saved, saves it otherwise. */
    suspend fun toggleFavorite(item: Track, time: Long) =
        if (flow().first().any { it.id == item.id }) removeRadio(item, time) else addRadio(item, time)
}

/** Favourite episodes (favorite_podcasts) as the favourites list and the player use them. */
class FavoritePodcasts(private val store: PodcastStore) {
    fun flow() = store.observePodcasts()

    suspend fun addPodcast(episode: Track, systemTime: Long) = store.saveTrack(episode, systemTime)

    suspend fun removePodcast(episode: Track, systemTime: Long) = store.deleteTrack(episode, systemTime)

    /** Removes the episode when it is saved, saves it otherwise. */
    suspend fun toggleFavorite(item: Track, time: Long) =
        if (flow().first().any { it.id == item.id }) removePodcast(item, time) else addPodcast(item, time)
}

/** Favourite podcasts (favorite_podcast_network) as the favourites list uses them. */
class FavoritePodcastsNetwork(private val store: StationStore) {
    fun flow() = store.observeStations()

    /** Removes the podcast when it is saved, saves it otherwise. */
    suspend fun toggleFavorite(item: Track, time: Long) =
        if (flow().first().any { it.id == item.id }) store.deleteTrack(item, time) else store.saveTrack(item, time)
}
