/*
 * Shared activity state: the selected track as a StateFlow, loading and language-change flags, and
 * remembered last title, subtitle and position. It builds a podcast Track from the catalogue and
 * reads the ad configuration JSON stored in TinyDB.
 */
package com.fm.radio.liveRadio.stations.ui.activities.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fm.radio.liveRadio.stations.core.parseResultsArray
import com.fm.radio.liveRadio.stations.core.queryCatalogue
import com.fm.radio.liveRadio.stations.data.remote.dtos.RemoteConfigModel
import com.fm.radio.liveRadio.stations.domain.models.Track
import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import storage.TinyDB

import stations.MainRepository as AppRepository
import repository.CountriesRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    val appRepo: AppRepository,
    val countriesRepo: CountriesRepository,
    val tinyDB: TinyDB
) : ViewModel() {
    /**
     * Starts null. It is set from an IO coroutine, which MutableStateFlow accepts from any thread.
     */
    val selectedTrack: MutableStateFlow<Track?> = MutableStateFlow(null)
    val isActive = true
    var lastTitle = ""
    var lastSubTitle = ""
    /**
     * Starts at -1 until a position is stored.
     */
    var lastPosition = -1
    val isLoading = MutableLiveData(false)

    /** Set when the app language is changed (the activity is then recreated). */
    val languageChanged = MutableLiveData(false)

    /**
     * Looks up one podcast and its publisher title in the catalogue, then publishes a Track to
     * selectedTrack. When no row matches, selectedTrack is left unchanged.
     */
    fun getPodcastAgainstEpisode(id: Int) {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                // The id is inserted directly into the SQL, so for id 42 the clause reads WHERE
                // lrp.podcast_id = 42.
                val query =
                    "SELECT lrp.podcast_id, lrp.title AS podcast_title, lrp.source_url, lrp.thumbnail, lrp.description, lrp.publisher_id, lrp.podcast_language_id, lrpc.title AS publisher_title " +
                            "FROM live_radio_podcasts lrp " +
                            "JOIN live_radio_podcast_publishers lrpc ON lrp.publisher_id = lrpc.publisher_id " +
                            "WHERE lrp.podcast_id =  $id;"
                val podcastsCursor = queryCatalogue(query)
                if (podcastsCursor.length > 0) {
                    val podcastJson = parseResultsArray(podcastsCursor)
                    // Only the first row is used. The podcast title becomes title, the publisher
                    // title becomes infoText, source_url becomes stream, and subTitle is left
                    // empty.
                    if (podcastJson.length() > 0) {
                        val podcastItemJson = podcastJson.getJSONObject(0)
                        selectedTrack.value = Track(
                            id = podcastItemJson.getInt("podcast_id"),
                            subTitle = "",
                            title = podcastItemJson.getString("podcast_title"),
                            icon = podcastItemJson.getString("thumbnail"),
                            infoText = podcastItemJson.getString("publisher_title"),
                            stream = podcastItemJson.getString("source_url"),
                            description = podcastItemJson.getString("description")
                        )
                    }

                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** The player's "podcast details" names the episode's podcast by id: it becomes selectedTrack. */
    fun setSelectedPodcastId(id: Int) = getPodcastAgainstEpisode(id)

    /**
     * Decodes the JSON stored in TinyDB under remote_ad_values_release into RemoteConfigModel. The
     * result is nullable because Gson may return null instead of a model.
     */
    fun getRemoteConfigModel(): RemoteConfigModel? {
        val string = tinyDB.getString("remote_ad_values_release")
        return Gson().fromJson(string, RemoteConfigModel::class.java)
    }

}
