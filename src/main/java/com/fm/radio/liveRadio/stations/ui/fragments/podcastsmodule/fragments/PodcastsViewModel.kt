/*
 * A Hilt view model exposes four paged podcast-related streams from the tracks repository, along
 * with four count strings and a loading flag. Each paged flow is cached in viewModelScope, so new
 * collectors share already-loaded pages until the view model is cleared. The counts are filled by
 * initCountData, a suspend function that must run inside a coroutine and runs catalogue SQL
 * queries one after another.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.fm.radio.liveRadio.stations.core.logWithTag
import com.fm.radio.liveRadio.stations.core.parseResultsArray
import com.fm.radio.liveRadio.stations.core.queryCatalogue
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.TracksRepository

@HiltViewModel
class PodcastsViewModel  @Inject constructor(
    tracksRepo : TracksRepository
) : ViewModel(){

    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * The cachedIn call lets UI collectors that come back, such as after a rotation, reuse the
     * cached pages instead of loading them again.
     */
    val pagedPodcasts = tracksRepo.getPodcasts("").cachedIn(viewModelScope)
    val pagedLatestEpisodes =  tracksRepo.getLatestEpisodes("").cachedIn(viewModelScope)
    val pagedCategories = tracksRepo.getPodcastCategoryList("").cachedIn(viewModelScope)
    val pagedLanguages = tracksRepo.getPodcastLanguageList("").cachedIn(viewModelScope)

    /**
     * Each count stays at "0" until initCountData posts its query result.
     */
    val episodesCount: MutableLiveData<String> = MutableLiveData("0")
    val podcastsCount: MutableLiveData<String> = MutableLiveData("0")
    val categoriesCount: MutableLiveData<String> = MutableLiveData("0")
    val languagesCount: MutableLiveData<String> = MutableLiveData("0")

    /**
     * A throw at any step skips the queries after it, so the counts already posted keep their new
     * values and the rest keep their old ones.
     */
    suspend fun initCountData() {
        try {
            val queryUrlEpisodeCount = """SELECT COUNT(*) as episodes_count FROM live_radio_podcast_episodes WHERE is_active = 1;""".trimIndent()
            val resultEpisodeCount = queryCatalogue(queryUrlEpisodeCount)
            val episodeObjects = parseResultsArray(resultEpisodeCount)
            // Each query reads its aliased column from the first row, so an empty result array
            // throws and lands in the catch.
            episodesCount.postValue(episodeObjects.getJSONObject(0).getString("episodes_count"))

            val queryUrlPodcastsCount = """SELECT COUNT(*) as podcasts_count FROM live_radio_podcasts""".trimIndent()
            val resultPodcastsCount = queryCatalogue(queryUrlPodcastsCount)
            val podcastsObjects = parseResultsArray(resultPodcastsCount)
            podcastsCount.postValue(podcastsObjects.getJSONObject(0).getString("podcasts_count"))

            val queryUrlCategoryCount = """SELECT COUNT(*) as categories_count FROM categories""".trimIndent()
            val resultCategoryCount = queryCatalogue(queryUrlCategoryCount)
            val categoriesObjects = parseResultsArray(resultCategoryCount)
            categoriesCount.postValue(categoriesObjects.getJSONObject(0).getString("categories_count"))

            val queryUrlLNGCount = """SELECT COUNT(*) as languages_count FROM live_radio_podcast_languages""".trimIndent()
            val resultLNGCount = queryCatalogue(queryUrlLNGCount)
            val languagesObjects = parseResultsArray(resultLNGCount)
            languagesCount.postValue(languagesObjects.getJSONObject(0).getString("languages_count"))

        } catch (e: Exception) {
            e.printStackTrace()
            Unit.toString().logWithTag("")
        }
    }


    fun setLoading(value: Boolean) {
        // Unlike postValue, setting value directly must happen on the main thread.
        isLoading.value = value
    }
}
