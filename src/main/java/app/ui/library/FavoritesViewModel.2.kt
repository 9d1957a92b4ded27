package app.ui.library

import a1.a_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import h3.b_2
import javax.inject.Inject
import stations.ChannelStore
import stations.PodcastStore
import stations.StationStore

class FavoritesViewModel @Inject constructor(
    val favRadiosRepo: ChannelStore,
    val favPodcastsRepo: PodcastStore,
    val favPodcastsNetworkRepo: StationStore
) : ViewModel() {
    init {
        MutableLiveData<Boolean>(false)
    }

    val _favRadios = a_2.b(ArrayList<Any>())

    init {
        b_2.b(_favRadios)
    }

    /**
     * Each list below starts empty and has a public value built from it by b_2.b.
     */
    val _favPodcasts = a_2.b(ArrayList<Any>())
    val favPodcasts = b_2.b(_favPodcasts)

    val _favEpisodes = a_2.b(ArrayList<Any>())
    val favEpisodes = b_2.b(_favEpisodes)

    val _favPodcastNetwork = a_2.b(ArrayList<Any>())
    val favPodcastNetwork = b_2.b(_favPodcastNetwork)
}
