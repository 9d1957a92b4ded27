package repository

import app.data.room.CountryDao
import kotlinx.coroutines.flow.Flow
import model.Country

/**
 * The countries cached from the catalogue in live_radio_countries.
 */
class CountriesRepository(private val countryDao: CountryDao) {
    /** Every stored country by name; emits again whenever the table changes. */
    val countries: Flow<List<Country>> = countryDao.observeCountries()

    /** Runs on the calling thread. */
    fun count(): Long = countryDao.countryCount

    /** A country already stored under the same id is left as it is. */
    suspend fun insertCountry(country: Country): Long = countryDao.insertCountry(country)
}
