/*
 * Per-fragment component holding the app component and the fragment it was built for. Most
 * injector methods call injectPage, which sets a new NetworkConnectivityObserver and the tinyDB.
 * Several also set adsRepo, and two set a consent form built from the fragment's activity. It also
 * hands Hilt the set of view-model classes it may create, each marked true.
 */
package app.di2

import androidx.fragment.app.Fragment
import app.consent.ConsentFormManager
import app.search.SearchPageInjector
import app.ui.handlers.PlayerFragmentEntryPoint
import app.ui.miniplayer.MiniPlayerCallback
import categoryinjection.CategoryPageEntryPoint
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment
import com.fm.radio.liveRadio.stations.core.utils.NetworkConnectivityObserver
import com.fm.radio.liveRadio.stations.ui.fragments.equalizer.EqualizerFragment
import com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage.FilteredStations
import com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.favoritepage.FavoritePage
import com.fm.radio.liveRadio.stations.ui.fragments.miniplayer.MiniPlayerFragment
import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.categorypage.CategoryPage
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments.PodcastFragment
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.languagepage.PodcastsLanguagePage
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.latestpage.LatestPage
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage.PodcastDetailsPage
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastspage.PodcastsPage
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments.RadioFragment
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.genrespage.GenresPage
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.languagespage.LanguagesPage
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.stationspage.StationPage
import com.fm.radio.liveRadio.stations.ui.fragments.searchpage.SearchPage
import com.fm.radio.liveRadio.stations.ui.fragments.selectcountries.SelectCountriesFragment
import com.fm.radio.liveRadio.stations.ui.fragments.selectlanguages.SelectLanguagesFragment
import com.fm.radio.liveRadio.stations.ui.fragments.settingpage.SettingFragment
import com.fm.radio.liveRadio.stations.ui.fragments.splash.SplashFragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.internal.GeneratedComponent
import equalizer.EqualizerComponent
import filteredstations.FilteredStationsComponent
import languageinjection.PodcastsLanguagePageEntryPoint
import languagesinjection.LanguagesPageInjector
import latestinjection.LatestPageEntryPoint
import library.FavoritePageComponent
import podcastdetailsinjection.PodcastDetailsPageEntryPoint
import podcastinjection.PodcastFragmentEntryPoint
import podcastsinjection.PodcastsPageInjector
import radioinjection.RadioFragmentInjector
import settings.SelectLanguagesFragmentInjector
import settings.SettingFragmentInjector
import splash.SelectCountriesFragmentInjector
import splash.SplashFragmentInjector
import stationsinjection.StationPageInjector
import ui.GenresPageListener

/**
 * One fragment's component: the Hilt base of each fragment casts it to its injector and has its
 * fields set once, on first attach. BaseFragment's fields are set for every page.
 */
class AppFragmentComponent(val app: AppComponent, val fragment: Fragment) :
  FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint,
  StationPageInjector, LanguagesPageInjector, GenresPageListener, RadioFragmentInjector,
  PodcastFragmentEntryPoint, PodcastsPageInjector, LatestPageEntryPoint, CategoryPageEntryPoint,
  PodcastsLanguagePageEntryPoint, PodcastDetailsPageEntryPoint, SearchPageInjector,
  FilteredStationsComponent, PlayerFragmentEntryPoint, MiniPlayerCallback, EqualizerComponent,
  FavoritePageComponent, SplashFragmentInjector, SelectCountriesFragmentInjector,
  SettingFragmentInjector, SelectLanguagesFragmentInjector {

  /**
   * associateWith maps each class in viewModelClasses to true, so two classes give a two-entry map
   * with both values true. Every call also creates a new AppViewModelComponent.Builder over the
   * same app component.
   */
  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
    DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
      app.viewModelFactory().viewModelClasses.associateWith { true },
      AppViewModelComponent.Builder(app)
    )

  /**
   * Read through the app's provider on each call, once for each page that takes adsRepo.
   */
  private fun adsRepository() = app.adsRepositoryProvider.get()

  /**
   * Builds a new manager per call from the fragment's activity. requireActivity throws
   * IllegalStateException if the fragment is not attached, so this only works while the fragment
   * is attached.
   */
  private fun consentForm() = ConsentFormManager(
    fragment.requireActivity(),
    app.consentInformationProvider.get()
  )

  /**
   * The shared step: each page passed here gets its own NetworkConnectivityObserver over the app
   * context, plus the tinyDB from the app component.
   */
  private fun injectPage(page: BaseFragment<*>) {
    page.networkChecker = NetworkConnectivityObserver(app.contextProvider.get())
    page.tinyDB = app.provideTinyDB()
  }

  /**
   * StationPage takes the common fields plus adsRepo.
   */
  override fun injectStationPage(stationPage: StationPage) {
    injectPage(stationPage)
    stationPage.adsRepo = adsRepository()
  }

  /**
   * Expression-bodied overrides like this one set only the common fields from injectPage.
   */
  override fun injectLanguagesPage(languagesPage: LanguagesPage) = injectPage(languagesPage)

  override fun onGenresPage(genresPage: GenresPage) = injectPage(genresPage)

  /**
   * RadioFragment is one of two fragments given a consent form here; the other is SplashFragment.
   */
  override fun injectRadioFragment(radioFragment: RadioFragment) {
    injectPage(radioFragment)
    radioFragment.adsRepo = adsRepository()
    radioFragment.consentForm = consentForm()
  }

  /**
   * Several overloads share the name inject; Kotlin picks one by the static type of the page
   * passed in.
   */
  override fun inject(podcastFragment: PodcastFragment) {
    injectPage(podcastFragment)
    podcastFragment.adsRepo = adsRepository()
  }

  override fun injectPodcastsPage(podcastsPage: PodcastsPage) = injectPage(podcastsPage)

  override fun inject(latestPage: LatestPage) = injectPage(latestPage)

  override fun inject(categoryPage: CategoryPage) = injectPage(categoryPage)

  override fun inject(podcastsLanguagePage: PodcastsLanguagePage) = injectPage(podcastsLanguagePage)

  /**
   * The details page gets adsRepo on top of the common fields.
   */
  override fun inject(podcastDetailsPage: PodcastDetailsPage) {
    injectPage(podcastDetailsPage)
    podcastDetailsPage.adsRepo = adsRepository()
  }

  override fun injectSearchPage(searchPage: SearchPage) = injectPage(searchPage)

  override fun inject(filteredStations: FilteredStations) {
    injectPage(filteredStations)
    filteredStations.adsRepo = adsRepository()
  }

  override fun inject(playerFragment: PlayerFragment) {
    injectPage(playerFragment)
    playerFragment.adsRepo = adsRepository()
  }

  /**
   * Its interface names it attachMiniPlayer, but it runs only the common injection.
   */
  override fun attachMiniPlayer(miniPlayerFragment: MiniPlayerFragment) = injectPage(miniPlayerFragment)

  override fun inject(equalizerFragment: EqualizerFragment) = injectPage(equalizerFragment)

  override fun inject(favoritePage: FavoritePage) {
    injectPage(favoritePage)
    favoritePage.adsRepo = adsRepository()
  }

  /**
   * Unlike the pages above, SplashFragment skips injectPage: it gets tinyDB, adsRepo and a consent
   * form, but no networkChecker.
   */
  override fun injectSplashFragment(splashFragment: SplashFragment) {
    splashFragment.tinyDB = app.provideTinyDB()
    splashFragment.adsRepo = adsRepository()
    splashFragment.consentForm = consentForm()
  }

  /**
   * Also skips injectPage, so no networkChecker is set; only tinyDB and adsRepo.
   */
  override fun injectSelectCountriesFragment(selectCountriesFragment: SelectCountriesFragment) {
    selectCountriesFragment.tinyDB = app.provideTinyDB()
    selectCountriesFragment.adsRepo = adsRepository()
  }

  override fun injectSettingFragment(settingFragment: SettingFragment) = injectPage(settingFragment)

  /**
   * The language picker under settings takes only the common fields.
   */
  override fun injectSelectLanguagesFragment(selectLanguagesFragment: SelectLanguagesFragment) =
    injectPage(selectLanguagesFragment)
}
