package settings

import repository.CountriesRepository
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Provider

/**
 * What the settings screen checks besides TinyDB: how many countries are cached (counted on each
 * get(), off the main thread) and whether the preferred country was changed.
 */
class AppSettings(countriesRepo: CountriesRepository) {
    val countriesDownloaded = Provider { countriesRepo.count() }
    val countryChanged = AtomicBoolean(false)
}
