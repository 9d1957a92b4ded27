package app.di2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.room.CountryDao
import app.di.CountriesRepoHolder
import com.fm.radio.liveRadio.stations.ui.activities.main.MainViewModel
import com.fm.radio.liveRadio.stations.ui.activities.splash.SplashViewModel
import repository.CountriesRepository
import repository.TracksRepository
import stations.MainRepository

/**
 * Builds every ViewModel the screens obtain, from the component's dependencies: the activities'
 * `by viewModels()`, the fragments' `by activityViewModels()` and, through hilt-android's factory,
 * the fragments' `by viewModels()`.
 */
class ViewModelFactory(val component: AppComponent) : ViewModelProvider.Factory {

  private fun countriesRepository() = CountriesRepository(component.countryDaoProvider.get() as CountryDao)

  private fun tracksRepository() = component.tracksRepoImplProvider.get() as TracksRepository

  private val creators: Map<Class<*>, () -> ViewModel> = mapOf(
    MainViewModel::class.java to {
      MainViewModel(component.mainRepositoryProvider.get() as MainRepository, countriesRepository(), component.provideTinyDB())
    },
    SplashViewModel::class.java to {
      val countriesRepository = countriesRepository()
      SplashViewModel(CountriesRepoHolder(countriesRepository), countriesRepository, component.provideTinyDB())
    },
  )

  val viewModelClasses: Set<Class<*>> get() = creators.keys

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    (creators[modelClass] ?: throw IllegalArgumentException("No ViewModel ${modelClass.name}")).invoke() as T
}
