/*
 * Backs the radio screens with three paged lists from the tracks repository (stations, languages
 * and genres), each built when the ViewModel is created and cached in its scope. It also holds
 * three text counts. initCountData is a suspend function the caller must invoke: it runs one SQL
 * count per list through queryCatalogue, filtered by the repository's country code when that code
 * is non-empty, and posts each result into the matching LiveData.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.fm.radio.liveRadio.stations.core.parseResultsArray
import com.fm.radio.liveRadio.stations.core.queryCatalogue
import app.di.RemoteRadiosHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import repository.TracksRepository as GenresRepo
import repository.TracksRepository as TracksRepo
import javax.inject.Inject

@HiltViewModel
class RadiosViewModel @Inject constructor(
    private val tracksRepo: TracksRepo,
    genresRepo: GenresRepo,
    remoteRadios: RemoteRadiosHolder,
) : ViewModel() {

    val isLoading = MutableLiveData(false)

    /**
     * cachedIn keeps loaded pages in viewModelScope, so collectors that resubscribe after a
     * configuration change reuse them instead of reloading, and the cache ends when the ViewModel
     * is cleared.
     */
    val radiosPaged = tracksRepo.getRadios(
        ""
    )
        .cachedIn(viewModelScope)


    val countriesPaged = tracksRepo.getRadioLanguageList(
        ""
    )
        .cachedIn(viewModelScope)


    val genresPaged = tracksRepo.getGenres(
        ""
    )

        .cachedIn(viewModelScope)


    /**
     * Counts hold the strings read from the query result and show "0" until initCountData posts a
     * value.
     */
    val radiosCount = MutableLiveData("0")
    val genresCount = MutableLiveData("0")
    val languagesCount = MutableLiveData("0")

    // Loads the radio, genre and language counts, filtered by the selected country if any
    suspend fun initCountData(){
        // One try covers all three queries, so if the radios count fails, the genre and language
        // counts are never queried and keep their previous values.
        try {

                // The country code is read from the repository again for each query, and its
                // single quotes are doubled so it stays inside the SQL string literal.
                val radiosQuery=

                    if(tracksRepo.getCountryCode()=="")
                        "SELECT COUNT(*) as radios_count FROM live_radio_radios AS r " +
                                "LEFT JOIN live_radio_countries AS c ON r.country_id = c.country_id " +
                                "WHERE r.isActive != 0;"

                    else
                        "SELECT COUNT(*) as radios_count FROM live_radio_radios AS r " +
                                "LEFT JOIN live_radio_countries AS c ON r.country_id = c.country_id " +
                                "WHERE c.country_code = '${tracksRepo.getCountryCode().replace("'", "''")}' AND r.isActive != 0;"


                // postValue lets this run off the main thread; the count is read as a string from
                // the first row of the parsed result.
                radiosCount.postValue(parseResultsArray(queryCatalogue(radiosQuery)).getJSONObject(0).getString("radios_count"))


                // COUNT(DISTINCT) counts each genre once however many stations share it: a genre
                // related to three active stations yields three joined rows but adds 1. A genre
                // with no related station gets NULL for r.isActive, which fails != 0, so it is not
                // counted.
                val genresQuery =
                    if(tracksRepo.getCountryCode()=="")
                        "SELECT COUNT(DISTINCT g.genre_id) AS genres_count FROM live_radio_genres AS g " +
                                "LEFT JOIN live_radio_genre_relation AS rgr ON g.genre_id = rgr.genre_id " +
                                "LEFT JOIN live_radio_radios AS r ON rgr.radio_id = r.radio_id " +
                                "LEFT JOIN live_radio_countries AS c ON r.country_id = c.country_id " +
                                "WHERE r.isActive != 0;"


                    else "SELECT COUNT(DISTINCT g.genre_id) AS genres_count FROM live_radio_genres AS g " +
                            "LEFT JOIN live_radio_genre_relation AS rgr ON g.genre_id = rgr.genre_id " +
                            "LEFT JOIN live_radio_radios AS r ON rgr.radio_id = r.radio_id " +
                            "LEFT JOIN live_radio_countries AS c ON r.country_id = c.country_id " +
                            "WHERE c.country_code = '${tracksRepo.getCountryCode().replace("'", "''")}' AND r.isActive != 0;"

                genresCount.postValue(parseResultsArray(queryCatalogue(genresQuery)).getJSONObject(0).getString("genres_count"))


                // Same shape as the genre count, applied to languages and their station relation.
                val languagesQuery=

                    if(tracksRepo.getCountryCode()=="")
                        "SELECT COUNT(DISTINCT lrl.radio_language_id) AS languages_count FROM live_radio_languages AS lrl " +
                                "LEFT JOIN live_radio_language_relation AS rlr ON lrl.radio_language_id = rlr.radio_language_id " +
                                "LEFT JOIN live_radio_radios AS r ON rlr.radio_id = r.radio_id " +
                                "LEFT JOIN live_radio_countries AS c ON r.country_id = c.country_id " +
                                "WHERE r.isActive != 0;"

                    else "SELECT COUNT(DISTINCT lrl.radio_language_id) AS languages_count FROM live_radio_languages AS lrl " +
                            "LEFT JOIN live_radio_language_relation AS rlr ON lrl.radio_language_id = rlr.radio_language_id " +
                            "LEFT JOIN live_radio_radios AS r ON rlr.radio_id = r.radio_id " +
                            "LEFT JOIN live_radio_countries AS c ON r.country_id = c.country_id " +
                            "WHERE c.country_code = '${tracksRepo.getCountryCode().replace("'", "''")}' AND r.isActive != 0;"

                languagesCount.postValue(parseResultsArray(queryCatalogue(languagesQuery)).getJSONObject(0).getString("languages_count"))

        }

        catch (e: Exception) {e.printStackTrace()}
    }

}
