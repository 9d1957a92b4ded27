package settings

import androidx.lifecycle.ViewModel
import app.model.CountryItem
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.CountriesRepository
import javax.inject.Inject

@HiltViewModel
class SettingViewModel @Inject constructor(countriesRepo: CountriesRepository) : ViewModel() {

    /** The cached countries as dialog rows, by name; each emission is a new list the screen may reorder. */
    val countries: Flow<List<CountryItem>> = countriesRepo.countries.map { list ->
        list.mapTo(ArrayList()) { CountryItem(it.name, it.code, it.countryFlag, countryId = it.id) }
    }

    val appSettings = AppSettings(countriesRepo)
}
