/*
 * Assembles the app's shared objects: two Room databases and their DAOs, the repositories built on
 * them, a Retrofit forms service, ad, analytics and consent helpers, remote config and the
 * notification manager. Each field holds a Dagger DoubleCheck around a SwitchingProvider, so
 * nothing is built in init. The first get() on a field runs the matching branch of
 * SwitchingProvider.get(), and later calls return that same instance. Branches fetch their own
 * inputs through the component's fields, so one request can build a chain: repository, then DAO,
 * then database, then context. InternetRadio, workers and view models reach these objects through
 * injectInternetRadio and the two factories, which receive this component.
 */
package app.di2

import ads.AdConfig
import ads.AdLoader
import ads.AdsManager
import analytics.AnalyticsConfig
import analytics.AnalyticsHelper
import analytics.AnalyticsLoader
import android.app.NotificationManager
import android.content.Context
import androidx.room.Room
import appcontext.ContextModule
import app.data.room.CountryDao
import cachedao.StatsDao
import com.fm.radio.liveRadio.stations.InternetRadio
import com.fm.radio.liveRadio.stations.core.formsAddress
import com.fm.radio.liveRadio.stations.core.downloaders.podcast.EpisodesAgainstPodcastDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.podcast.PagingPodcastDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.podcast.PodcastCategoriesDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.podcast.PodcastEpisodesDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.podcast.PodcastLanguagesDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.podcast.PodcastsAgainstCategoriesDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.podcast.PodcastsAgainstLanguagesDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.radio.GenresDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.radio.PagingRadioDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.radio.PagingRadiosAgainstGenreDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.radio.PagingRadiosAgainstLanguageDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.radio.RadioLanguagesDownloader
import com.fm.radio.liveRadio.stations.data.local.database.CacheDatabase
import com.fm.radio.liveRadio.stations.data.local.database.TracksDatabase
import com.fm.radio.liveRadio.stations.data.repositories.TracksRepoImpl
import com.fm.radio.liveRadio.stations.di.RemoteConfigProvider
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.common.collect.ImmutableSet
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider
import metadao.CacheEntryDao
import metadao.ListenerDao
import metadao.MetaDao
import modules.ConsentModule
import modules.DatabaseMigrations
import modules.DatabaseModule
import modules.NetworkModule
import modules.RadioModule
import storage.TinyDB
import remote.RetrofitService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stations.AdsRepository
import stations.CacheEntryRepository
import stations.CacheRepository
import stations.FormsRepository
import stations.MainRepository
import stations.StatsRepository
import support.MainRepositoryHelper
import app.favorites.NetworkDao
import app.favorites.PodcastDao
import app.favorites.RadioDao
import tracks.FavoriteRepository
import tracks.PodcastRepository
import tracks.RadioRepository

class AppComponent(
  val contextModule: ContextModule,
  val consentModule: ConsentModule,
  val databaseModule: DatabaseModule,
  val networkModule: NetworkModule,
  val radioModule: RadioModule,
) : ComponentBase() {
  /**
   * Id 0; read by injectInternetRadio and, through InternetRadio, by RemoteConfigFetchListener.
   */
  lateinit var remoteConfigProvider: Provider<FirebaseRemoteConfig>

  /**
   * Id 1; the one Context that both databases, TinyDB, CacheEntryRepository and the notification
   * manager are built from.
   */
  lateinit var contextProvider: Provider<Context>

  lateinit var adsRepositoryProvider: Provider<AdsRepository>

  lateinit var consentInformationProvider: Provider<ConsentInformation>

  /**
   * Id 6; one Room instance that backs the radio, podcast and network DAOs (ids 5, 8 and 10).
   */
  lateinit var tracksDatabaseProvider: Provider<TracksDatabase>

  lateinit var radioDaoProvider: Provider<RadioDao>

  lateinit var radioRepositoryProvider: Provider<RadioRepository>

  lateinit var podcastDaoProvider: Provider<PodcastDao>

  lateinit var podcastRepositoryProvider: Provider<PodcastRepository>

  lateinit var networkDaoProvider: Provider<NetworkDao>

  lateinit var favoriteRepositoryProvider: Provider<FavoriteRepository>

  lateinit var tracksRepoImplProvider: Provider<TracksRepoImpl>

  lateinit var retrofitProvider: Provider<Retrofit>

  lateinit var retrofitServiceProvider: Provider<RetrofitService>

  lateinit var formsRepositoryProvider: Provider<FormsRepository>

  /**
   * Id 17; one Room instance that backs the country, cache entry, listener, meta and stats DAOs.
   */
  lateinit var cacheDatabaseProvider: Provider<CacheDatabase>

  lateinit var countryDaoProvider: Provider<CountryDao>

  lateinit var cacheRepositoryProvider: Provider<CacheRepository>

  lateinit var cacheEntryDaoProvider: Provider<CacheEntryDao>

  lateinit var cacheEntryRepositoryProvider: Provider<CacheEntryRepository>

  lateinit var listenerDaoProvider: Provider<ListenerDao>

  lateinit var metaDaoProvider: Provider<MetaDao>

  lateinit var statsDaoProvider: Provider<StatsDao>

  lateinit var statsRepositoryProvider: Provider<StatsRepository>

  lateinit var analyticsHelperProvider: Provider<AnalyticsHelper>

  /**
   * Id 26 constructs its own AdLoader and AdConfig, so the manager does not share the instances
   * held by adLoaderProvider and adConfigProvider.
   */
  lateinit var adsManagerProvider: Provider<AdsManager>

  lateinit var adLoaderProvider: Provider<AdLoader>

  lateinit var adConfigProvider: Provider<AdConfig>

  lateinit var mainRepositoryProvider: Provider<MainRepository>

  lateinit var notificationManagerProvider: Provider<NotificationManager>

  // Each scoped provider caches the instance built by the SwitchingProvider with the given id.
  init {
    // Assignment order does not matter, since DoubleCheck.provider only wraps and builds nothing.
    // Every field must still be set before any get(), because branches read other lateinit fields
    // and an unset one throws UninitializedPropertyAccessException. Each id from 0 to 29 is used
    // by exactly one field.
    remoteConfigProvider = DoubleCheck.provider(SwitchingProvider(this, 0))
    contextProvider = DoubleCheck.provider(SwitchingProvider(this, 1))
    adsRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 2))
    consentInformationProvider = DoubleCheck.provider(SwitchingProvider(this, 3))
    tracksDatabaseProvider = DoubleCheck.provider(SwitchingProvider(this, 6))
    radioDaoProvider = DoubleCheck.provider(SwitchingProvider(this, 5))
    radioRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 4))
    podcastDaoProvider = DoubleCheck.provider(SwitchingProvider(this, 8))
    podcastRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 7))
    networkDaoProvider = DoubleCheck.provider(SwitchingProvider(this, 10))
    favoriteRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 9))
    tracksRepoImplProvider = DoubleCheck.provider(SwitchingProvider(this, 11))
    retrofitProvider = DoubleCheck.provider(SwitchingProvider(this, 14))
    retrofitServiceProvider = DoubleCheck.provider(SwitchingProvider(this, 13))
    formsRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 12))
    cacheDatabaseProvider = DoubleCheck.provider(SwitchingProvider(this, 17))
    countryDaoProvider = DoubleCheck.provider(SwitchingProvider(this, 16))
    cacheRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 15))
    cacheEntryDaoProvider = DoubleCheck.provider(SwitchingProvider(this, 19))
    cacheEntryRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 18))
    listenerDaoProvider = DoubleCheck.provider(SwitchingProvider(this, 21))
    metaDaoProvider = DoubleCheck.provider(SwitchingProvider(this, 22))
    statsDaoProvider = DoubleCheck.provider(SwitchingProvider(this, 24))
    statsRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 23))
    analyticsHelperProvider = DoubleCheck.provider(SwitchingProvider(this, 25))
    adsManagerProvider = DoubleCheck.provider(SwitchingProvider(this, 26))
    adLoaderProvider = DoubleCheck.provider(SwitchingProvider(this, 27))
    adConfigProvider = DoubleCheck.provider(SwitchingProvider(this, 28))
    mainRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 20))
    notificationManagerProvider = DoubleCheck.provider(SwitchingProvider(this, 29))
  }

  /**
   * Sets the two InternetRadio fields; remoteConfig is the cached instance, while tinyDB is a new
   * TinyDB on every call.
   */
  override fun injectInternetRadio(radio: InternetRadio) {
    radio.remoteConfig = remoteConfigProvider.get()
    radio.tinyDB = provideTinyDB()
  }

  /**
   * Returns a new WorkerFactory holding this component on every call.
   */
  override fun workerFactory(): WorkerFactory = WorkerFactory(this)

  /**
   * Always an empty set.
   */
  override fun flags(): Set<Boolean> = ImmutableSet.of()

  /**
   * Returns a new ViewModelFactory holding this component on every call.
   */
  override fun viewModelFactory(): ViewModelFactory = ViewModelFactory(this)

  /**
   * Not cached: each call wraps the shared Context in a new TinyDB, both here and in branch 11.
   */
  fun provideTinyDB(): TinyDB = TinyDB(contextProvider.get())

  // Builds the dependency that belongs to the given id.
  class SwitchingProvider<T>(
    val component: AppComponent,
    val id: Int,
  ) : Provider<T> {
    // The casts to T are unchecked, so a field whose declared type does not match its id fails
    // with a ClassCastException where the value is used, not inside this method.
    override fun get(): T = when (id) {
        0 -> RemoteConfigProvider.providesFirebaseRemoteConfig(component.radioModule) as
            T

        // checkNotNullFromProvides throws a NullPointerException if the module's context is null.
        1 -> Preconditions.checkNotNullFromProvides(component.contextModule.context) as T

        2 -> AdsRepository() as T

        // Reads the context from the module directly rather than through contextProvider.
        3 -> UserMessagingPlatform.getConsentInformation(
          Preconditions.checkNotNullFromProvides(component.contextModule.context)
        ) as T

        // First use builds ids 5, 6 and 1 as needed: the DAO, the tracks database, then the
        // context.
        4 -> RadioRepository(component.radioDaoProvider.get()) as T

        5 -> Preconditions.checkNotNullFromProvides(
          component.tracksDatabaseProvider.get().radioDao()
        ) as T

        // Opens the file named tracks_db; unlike id 17, it adds no migrations and keeps Room's
        // default of rejecting queries on the main thread.
        6 -> Room.databaseBuilder(
          component.contextProvider.get(),
          TracksDatabase::class.java,
          "tracks_db"
        ).build() as T

        7 -> PodcastRepository(component.podcastDaoProvider.get()) as T

        8 -> Preconditions.checkNotNullFromProvides(
          component.tracksDatabaseProvider.get().podcastDao()
        ) as T

        9 -> FavoriteRepository(component.networkDaoProvider.get()) as T

        10 -> Preconditions.checkNotNullFromProvides(
          component.tracksDatabaseProvider.get().networkDao()
        ) as T

        // Takes a fresh TinyDB and twelve new downloaders, passed by position, so their order must
        // match the TracksRepoImpl constructor.
        11 -> TracksRepoImpl(
          component.provideTinyDB(),
          PagingRadioDownloader(),
          GenresDownloader(),
          RadioLanguagesDownloader(),
          PagingRadiosAgainstLanguageDownloader(),
          PagingRadiosAgainstGenreDownloader(),
          PodcastEpisodesDownloader(),
          PagingPodcastDownloader(),
          PodcastLanguagesDownloader(),
          PodcastCategoriesDownloader(),
          EpisodesAgainstPodcastDownloader(),
          PodcastsAgainstCategoriesDownloader(),
          PodcastsAgainstLanguagesDownloader()
        ) as T

        // Pulls id 13, which pulls id 14, so the Retrofit client is first built when the forms
        // repository is first used.
        12 -> FormsRepository(component.retrofitServiceProvider.get()) as T

        // Retrofit's create returns a proxy implementing RetrofitService; because this id is
        // cached, every user shares one proxy.
        13 -> component.retrofitProvider.get().create(RetrofitService::class.java) as T

        // Retrofit's build() throws if formsAddress is not a valid HTTP URL or its path does not
        // end in a slash; responses are decoded with a default Gson.
        14 -> Retrofit.Builder()
          .baseUrl(formsAddress)
          .addConverterFactory(GsonConverterFactory.create(Gson()))
          .build() as T

        // Pulls id 16, which opens cache_db through id 17 on first use.
        15 -> CacheRepository(component.countryDaoProvider.get()) as T

        16 -> Preconditions.checkNotNullFromProvides(
          component.cacheDatabaseProvider.get().countryDao()
        ) as T

        // Opens cache_db with every migration from DatabaseMigrations, which Room uses to move an
        // older file to the current schema. allowMainThreadQueries lets the five DAOs built from
        // it be called on the main thread.
        17 -> Room.databaseBuilder(
          component.contextProvider.get(),
          CacheDatabase::class.java,
          "cache_db"
        ).addMigrations(*DatabaseMigrations.migrations.toTypedArray()).allowMainThreadQueries().build() as T

        // Needs both the cache entry DAO (id 19) and the shared Context.
        18 -> CacheEntryRepository(
          component.cacheEntryDaoProvider.get(),
          component.contextProvider.get()
        ) as T

        19 -> Preconditions.checkNotNullFromProvides(
          component.cacheDatabaseProvider.get().cacheEntryDao()
        ) as T

        // MainRepository is id 20, which is scoped, so the build runs once per component.
        20 -> MainRepository(component.formsRepositoryProvider.get()) as T

        21 -> Preconditions.checkNotNullFromProvides(
          component.cacheDatabaseProvider.get().listenerDao()
        ) as T

        22 -> Preconditions.checkNotNullFromProvides(
          component.cacheDatabaseProvider.get().metaDao()
        ) as T

        23 -> StatsRepository(component.statsDaoProvider.get()) as T

        24 -> Preconditions.checkNotNullFromProvides(
          component.cacheDatabaseProvider.get().statsDao()
        ) as T

        // Creates a new AnalyticsLoader and AnalyticsConfig whenever this branch runs; DoubleCheck
        // limits that to once per component.
        25 -> AnalyticsHelper(AnalyticsLoader(), AnalyticsConfig()) as T

        26 -> AdsManager(AdLoader(), AdConfig()) as T

        27 -> AdLoader() as T

        28 -> AdConfig() as T

        // getSystemService returns a nullable value, so a missing service makes the cast throw.
        29 -> component.contextProvider.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager as T

        else -> throw AssertionError(id)
      }
  }
}
