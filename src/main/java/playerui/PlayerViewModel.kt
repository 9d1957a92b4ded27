/*
 * Supplies the player screen's favourite heart with saved stations and episodes. Each method wraps
 * one store's observed list in a mapping flow that yields Track lists.
 */
package playerui

import androidx.lifecycle.ViewModel
import com.fm.radio.liveRadio.stations.domain.models.Track
import com.fm.radio.liveRadio.stations.ui.fragments.player.FavPodcastsMapFlow
import com.fm.radio.liveRadio.stations.ui.fragments.player.FavRadiosMapFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import stations.ChannelStore
import stations.PodcastStore
import javax.inject.Inject

/** The player's favourites: saved stations and episodes, as tracks, for its heart. */
@HiltViewModel
class PlayerViewModel @Inject constructor(
    val favoriteRadios: ChannelStore,
    val favoritePodcasts: PodcastStore
) : ViewModel() {

    /**
     * Builds a new wrapper around the channel store's flow on every call, so a caller that keeps
     * the returned flow avoids duplicating it.
     */
    fun getFavRadios(): Flow<List<Track>> = FavRadiosMapFlow(favoriteRadios.observeChannels())

    /**
     * Same as above, but over the podcast store's observed episodes.
     */
    fun getFavPodcasts(): Flow<List<Track>> = FavPodcastsMapFlow(favoritePodcasts.observePodcasts())
}
