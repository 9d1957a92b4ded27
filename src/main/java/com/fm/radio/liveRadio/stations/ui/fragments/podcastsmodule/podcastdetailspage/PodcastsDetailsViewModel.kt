package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.fm.radio.liveRadio.stations.core.logWithTag
import com.fm.radio.liveRadio.stations.domain.models.Track
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import repository.TracksRepository as TracksRepo
import stations.StationStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PodcastsDetailsViewModel @Inject constructor(
    private val tracksRepo: TracksRepo,
    val favPodcastsNetworkRepo: StationStore,
) :
    ViewModel() {

    var isRefreshing = false
    val query = MutableLiveData("")

    /** True while a podcast's episode count is being fetched; the heart and Episodes wait for it. */
    val isLoading = MutableLiveData(false)

    /**
     * Starts as an empty list. Outside code reads it through the read-only episodesFlow.
     */
    val episodesState = MutableStateFlow<List<Track>>(ArrayList())
    val episodesFlow = episodesState.asStateFlow()

    /** Keeps episodesState filled with the favourite podcasts for the life of this ViewModel. */
    fun initLists() {
        viewModelScope.launch { initLists(this) }
    }

    fun getEpisodes(podCastId: Int): Flow<PagingData<Track>> {

        // The try covers starting the coroutine; an exception thrown inside the count fetch is
        // caught inside it, so the loading flag still clears.
        try {
            // Fetches the episode count in the background
            isLoading.value = true
            viewModelScope.launch(Dispatchers.IO) {
                try { getEpisodesCountFromServer(podCastId) } catch (e: Exception) { e.printStackTrace() }
                isLoading.postValue(false)
            }
        }
        catch (e: Exception){
            e.printStackTrace()
            Unit.toString().logWithTag("")
        }


        // The paged flow is returned at once. It does not wait for the count request started
        // above.
        return tracksRepo.getEpisodesPaged(
            podCastId,
            ""
        )
    }
}
