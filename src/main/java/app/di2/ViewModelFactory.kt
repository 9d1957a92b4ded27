/*
 * Maps each known ViewModel class to a lambda that builds it. A ViewModel is constructed, and its
 * dependencies fetched from the component's providers, only when create asks for it. The private
 * helpers run inside those lambdas, so each creation fetches its own repositories.
 * viewModelClasses exposes the same keys, which AppViewModelComponent turns into hilt-android's
 * provider map.
 */
package app.di2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.CountriesRepoHolder
import app.di.RemoteRadiosHolder
import app.search.SearchViewModel
import app.ui.library.FavoritesViewModel
import com.fm.radio.liveRadio.stations.ui.activities.main.MainViewModel
import com.fm.radio.liveRadio.stations.ui.activities.splash.SplashViewModel
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments.PodcastsViewModel
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage.PodcastsDetailsViewModel
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments.RadiosViewModel
import com.fm.radio.liveRadio.stations.ui.fragments.equalizer.EqualizerViewModel
import filteredstations.FilteredStationsViewModel
import playerui.PlayerViewModel
import repository.RemoteRadios
import settings.SettingViewModel
import stations.ChannelStore
import stations.PodcastStore
import stations.StationStore
import repository.CountriesRepository
import repository.TracksRepository

/**
 * Builds every ViewModel the screens obtain, from the component's dependencies: the activities'
 * `by viewModels()`, the fragments' `by activityViewModels()` and, through hilt-android's factory,
 * the fragments' `by viewModels()`.
 */
class ViewModelFactory(val component: AppComponent) : ViewModelProvider.Factory {

  /**
   * Each call makes a new CountriesRepository around whatever DAO the provider returns.
   */
  private fun countriesRepository() = CountriesRepository(component.countryDaoProvider.get())

  private fun tracksRepository(): TracksRepository = component.tracksRepoImplProvider.get()

  private fun channelStore(): ChannelStore = component.radioRepositoryProvider.get()

  private fun podcastStore(): PodcastStore = component.podcastRepositoryProvider.get()

  private fun stationStore(): StationStore = component.favoriteRepositoryProvider.get()

  private val creators: Map<Class<*>, () -> ViewModel> = mapOf(
    MainViewModel::class.java to {
      MainViewModel(component.mainRepositoryProvider.get(), countriesRepository(), component.provideTinyDB())
    },
    SplashViewModel::class.java to {
      // Built once so that the holder and the ViewModel share one repository instead of getting
      // two separate ones.
      val countriesRepository = countriesRepository()
      SplashViewModel(CountriesRepoHolder(countriesRepository), countriesRepository, component.provideTinyDB())
    },
    RadiosViewModel::class.java to { RadiosViewModel(tracksRepository(), tracksRepository(), RemoteRadiosHolder(RemoteRadios())) },
    FilteredStationsViewModel::class.java to { FilteredStationsViewModel(tracksRepository()) },
    SearchViewModel::class.java to { SearchViewModel(tracksRepository()) },
    PodcastsViewModel::class.java to { PodcastsViewModel(tracksRepository()) },
    PodcastsDetailsViewModel::class.java to { PodcastsDetailsViewModel(tracksRepository(), stationStore()) },
    FavoritesViewModel::class.java to { FavoritesViewModel(channelStore(), podcastStore(), stationStore()) },
    SettingViewModel::class.java to { SettingViewModel(countriesRepository()) },
    PlayerViewModel::class.java to { PlayerViewModel(channelStore(), podcastStore()) },
    EqualizerViewModel::class.java to { EqualizerViewModel() },
  )

  /**
   * This is a view of the map's keys, read by AppViewModelComponent. A class missing here is
   * neither in hilt-android's map nor creatable.
   */
  val viewModelClasses: Set<Class<*>> get() = creators.keys

  /**
   * The class is looked up exactly, so a subclass of a listed ViewModel does not match, and an
   * unlisted class throws IllegalArgumentException naming it. For example,
   * create(SettingViewModel::class.java) runs that key's lambda and returns
   * SettingViewModel(CountriesRepository(dao)). The unchecked cast holds because each key's lambda
   * builds that key's class.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    (creators[modelClass] ?: throw IllegalArgumentException("No ViewModel ${modelClass.name}")).invoke() as T
}
