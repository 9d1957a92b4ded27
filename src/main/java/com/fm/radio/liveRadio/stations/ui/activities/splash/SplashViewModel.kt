/*
 * Seeds the local country store from a remote catalogue query and exposes the stored countries as
 * state. The activity reads shouldDownload first and then calls downloadCountries, which parses
 * the response rows into Country objects and inserts each through the repository.
 */
package com.fm.radio.liveRadio.stations.ui.activities.splash

import storage.TinyDB
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fm.radio.liveRadio.stations.core.parseResultsArray
import com.fm.radio.liveRadio.stations.core.queryCatalogue
import dagger.hilt.android.lifecycle.HiltViewModel
import repository.CountriesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import app.di.CountriesRepoHolder
import model.Country
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor(
    countriesRepoHolder: CountriesRepoHolder,
    private val countriesRepo: CountriesRepository,
    val tinyDB: TinyDB
) : ViewModel() {

    /**
     * Starts as an empty list. Collection upstream stops five seconds after the last subscriber
     * leaves, so a brief configuration change does not restart it.
     */
    val countriesState: StateFlow<List<Country>> = countriesRepoHolder.countriesRepo.countries
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    /**
     * Computed once, on the first read (off the main thread: Room refuses queries there). It does
     * not update after downloadCountries inserts rows.
     */
    val shouldDownload: Boolean by lazy { countriesRepo.count() <= 0 }

    /**
     * Returns null only for an empty response. Otherwise it returns a non-null marker, even when
     * the results array holds no rows.
     */
    suspend fun downloadCountries() : String? {
        val clause = "SELECT * FROM live_radio_countries;"
        val response = queryCatalogue(clause)
        if(response.isEmpty()) return null
        val json = parseResultsArray(response)
        for (i in 0 until json.length()) {
            val country = json.getJSONObject(i)
            // Missing keys yield 0 or an empty string rather than throwing, so incomplete rows are
            // still inserted.
            val id = country.optLong("country_id");
            val name = country.optString("country_name");
            val code = country.optString("country_code");
            val flag = country.optString("country_flag");
            countriesRepo.insertCountry(Country(id,name,code,flag))
        }
        return "ResponseSuccessful"
    }

}
