/*
 * Implements a Room database with five tables of saved and recent radio, podcast and
 * podcast-network items, each keyed by a single integer `trackId`. Room calls `createOpenHelper`
 * to get an open helper whose delegate creates, drops, migrates and checks the schema when the
 * file is opened. `createInvalidationTracker` registers the same five table names so that query
 * observers learn of changes. The four DAO getters hand out lazily built instances that share this
 * database object. `clearAllTables` empties the same tables and then compacts the file.
 */
package com.fm.radio.liveRadio.stations.data.local.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase as FrameworkSQLiteDatabase
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.favorites.NetworkDao
import app.favorites.NetworkDaoImpl
import app.favorites.PodcastDao
import app.favorites.PodcastDaoImpl
import app.favorites.RadioDao
import app.favorites.RadioDaoImpl
import app.favorites.RecentDao
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TracksDatabase_Impl : TracksDatabase() {
  /**
   * Each DAO is built on first use and then reused, so repeated `radioDao()` calls return the same
   * object; `lazy` defaults to synchronized initialization, so concurrent first calls still create
   * only one.
   */
  private val _radioDao: Lazy<RadioDao> = lazy {
    RadioDaoImpl(this)
  }

  private val _podcastDao: Lazy<PodcastDao> = lazy {
    PodcastDaoImpl(this)
  }

  private val _networkDao: Lazy<NetworkDao> = lazy {
    NetworkDaoImpl(this)
  }

  private val _recentDao: Lazy<RecentDao> = lazy {
    RecentDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate's version number 1 is the schema version Room compares with the file's stored
    // version to decide between create, migrate or plain open.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: FrameworkSQLiteDatabase) {
        // `IF NOT EXISTS` lets creation run on a file that already holds some tables without
        // failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_radios` (`trackId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `infoText` TEXT NOT NULL, `icon` TEXT NOT NULL, `stream` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_radios` (`trackId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `infoText` TEXT NOT NULL, `icon` TEXT NOT NULL, `stream` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
        // Only `favorite_podcasts` adds `podcastId`, and only `favorite_podcast_network` (below)
        // adds `description`; the other three tables share the same seven columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_podcasts` (`trackId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `infoText` TEXT NOT NULL, `icon` TEXT NOT NULL, `stream` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `podcastId` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_podcasts` (`trackId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `infoText` TEXT NOT NULL, `icon` TEXT NOT NULL, `stream` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_podcast_network` (`trackId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `infoText` TEXT NOT NULL, `icon` TEXT NOT NULL, `stream` TEXT NOT NULL, `description` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
        // The master table stores the identity hash so later opens can tell whether the file
        // matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // `INSERT OR REPLACE` on a fixed id keeps exactly one row, so re-creation overwrites the
        // hash rather than adding a second one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bafa64b2fa1311d3f8acd111b3edf8dd')")
      }

      // Runs when Room rebuilds the schema instead of migrating it; every row in the five tables
      // is lost, and the registered callbacks are told through `onDestructiveMigration`.
      public override fun dropAllTables(db: FrameworkSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `favorite_radios`")
        db.execSQL("DROP TABLE IF EXISTS `recent_radios`")
        db.execSQL("DROP TABLE IF EXISTS `favorite_podcasts`")
        db.execSQL("DROP TABLE IF EXISTS `recent_podcasts`")
        db.execSQL("DROP TABLE IF EXISTS `favorite_podcast_network`")
        // `mCallbacks` is null when no callbacks were registered, hence the guard before looping;
        // the same pattern repeats in `onCreate` and `onOpen`.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: FrameworkSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // The order matters: the database reference is stored and the invalidation tracker set up
      // before user callbacks run, so a callback that queries or observes tables finds both ready.
      public override fun onOpen(db: FrameworkSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: FrameworkSQLiteDatabase) {
      }

      // Runs after migrations complete, removing any FTS sync triggers; with no FTS tables
      // declared here it has nothing of its own to remove.
      public override fun onPostMigrate(db: FrameworkSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Builds the expected shape of each table and compares it with what `TableInfo.read` finds
      // in the file, returning a failed result with an Expected/Found message at the first table
      // that differs, so later tables are not checked.
      public override fun onValidateSchema(db: FrameworkSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsFavoriteRadios: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        // `trackId` alone gets 1 as its first argument while every other column gets 0, mirroring
        // that it is the only PRIMARY KEY column in the CREATE statement.
        _columnsFavoriteRadios.put("trackId", TableInfo.Column(1, 1, "trackId", "INTEGER", null, true))
        _columnsFavoriteRadios.put("title", TableInfo.Column(0, 1, "title", "TEXT", null, true))
        _columnsFavoriteRadios.put("subTitle", TableInfo.Column(0, 1, "subTitle", "TEXT", null, true))
        _columnsFavoriteRadios.put("infoText", TableInfo.Column(0, 1, "infoText", "TEXT", null, true))
        _columnsFavoriteRadios.put("icon", TableInfo.Column(0, 1, "icon", "TEXT", null, true))
        _columnsFavoriteRadios.put("stream", TableInfo.Column(0, 1, "stream", "TEXT", null, true))
        _columnsFavoriteRadios.put("timestamp", TableInfo.Column(0, 1, "timestamp", "INTEGER", null, true))
        // Empty foreign-key and index sets mean an index or foreign key added by hand to the file
        // would make validation fail.
        val _foreignKeysFavoriteRadios: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFavoriteRadios: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoFavoriteRadios: TableInfo = TableInfo("favorite_radios", _columnsFavoriteRadios,
            _foreignKeysFavoriteRadios, _indicesFavoriteRadios)
        val _existingFavoriteRadios: TableInfo = TableInfo.read(db, "favorite_radios")
        // Any extra, missing or retyped column in the file makes the tables unequal; for example,
        // a nullable `title` would fail here because the expected column is NOT NULL.
        if (!_infoFavoriteRadios.equals(_existingFavoriteRadios)) {
          return RoomOpenHelper.ValidationResult(false, """
              |favorite_radios(com.fm.radio.liveRadio.stations.data.local.entities.FavoriteRadiosEntity).
              | Expected:
              |""".trimMargin() + _infoFavoriteRadios + """
              |
              | Found:
              |""".trimMargin() + _existingFavoriteRadios)
        }
        // The same check is repeated for `recent_radios`; any change to its CREATE statement has
        // to be matched here or opening will fail validation.
        val _columnsRecentRadios: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsRecentRadios.put("trackId", TableInfo.Column(1, 1, "trackId", "INTEGER", null, true))
        _columnsRecentRadios.put("title", TableInfo.Column(0, 1, "title", "TEXT", null, true))
        _columnsRecentRadios.put("subTitle", TableInfo.Column(0, 1, "subTitle", "TEXT", null, true))
        _columnsRecentRadios.put("infoText", TableInfo.Column(0, 1, "infoText", "TEXT", null, true))
        _columnsRecentRadios.put("icon", TableInfo.Column(0, 1, "icon", "TEXT", null, true))
        _columnsRecentRadios.put("stream", TableInfo.Column(0, 1, "stream", "TEXT", null, true))
        _columnsRecentRadios.put("timestamp", TableInfo.Column(0, 1, "timestamp", "INTEGER", null, true))
        val _foreignKeysRecentRadios: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRecentRadios: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRecentRadios: TableInfo = TableInfo("recent_radios", _columnsRecentRadios,
            _foreignKeysRecentRadios, _indicesRecentRadios)
        val _existingRecentRadios: TableInfo = TableInfo.read(db, "recent_radios")
        if (!_infoRecentRadios.equals(_existingRecentRadios)) {
          return RoomOpenHelper.ValidationResult(false, """
              |recent_radios(com.fm.radio.liveRadio.stations.data.local.entities.RecentRadiosEntity).
              | Expected:
              |""".trimMargin() + _infoRecentRadios + """
              |
              | Found:
              |""".trimMargin() + _existingRecentRadios)
        }
        // The capacity 8 here and for the network table matches their eight columns, against 7 for
        // the other three tables.
        val _columnsFavoritePodcasts: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        _columnsFavoritePodcasts.put("trackId", TableInfo.Column(1, 1, "trackId", "INTEGER", null, true))
        _columnsFavoritePodcasts.put("title", TableInfo.Column(0, 1, "title", "TEXT", null, true))
        _columnsFavoritePodcasts.put("subTitle", TableInfo.Column(0, 1, "subTitle", "TEXT", null, true))
        _columnsFavoritePodcasts.put("infoText", TableInfo.Column(0, 1, "infoText", "TEXT", null, true))
        _columnsFavoritePodcasts.put("icon", TableInfo.Column(0, 1, "icon", "TEXT", null, true))
        _columnsFavoritePodcasts.put("stream", TableInfo.Column(0, 1, "stream", "TEXT", null, true))
        _columnsFavoritePodcasts.put("timestamp", TableInfo.Column(0, 1, "timestamp", "INTEGER", null, true))
        _columnsFavoritePodcasts.put("podcastId", TableInfo.Column(0, 1, "podcastId", "INTEGER", null, true))
        val _foreignKeysFavoritePodcasts: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFavoritePodcasts: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoFavoritePodcasts: TableInfo = TableInfo("favorite_podcasts", _columnsFavoritePodcasts,
            _foreignKeysFavoritePodcasts, _indicesFavoritePodcasts)
        val _existingFavoritePodcasts: TableInfo = TableInfo.read(db, "favorite_podcasts")
        if (!_infoFavoritePodcasts.equals(_existingFavoritePodcasts)) {
          return RoomOpenHelper.ValidationResult(false, """
              |favorite_podcasts(com.fm.radio.liveRadio.stations.data.local.entities.FavoritePodcastsEntity).
              | Expected:
              |""".trimMargin() + _infoFavoritePodcasts + """
              |
              | Found:
              |""".trimMargin() + _existingFavoritePodcasts)
        }
        val _columnsRecentPodcasts: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsRecentPodcasts.put("trackId", TableInfo.Column(1, 1, "trackId", "INTEGER", null, true))
        _columnsRecentPodcasts.put("title", TableInfo.Column(0, 1, "title", "TEXT", null, true))
        _columnsRecentPodcasts.put("subTitle", TableInfo.Column(0, 1, "subTitle", "TEXT", null, true))
        _columnsRecentPodcasts.put("infoText", TableInfo.Column(0, 1, "infoText", "TEXT", null, true))
        _columnsRecentPodcasts.put("icon", TableInfo.Column(0, 1, "icon", "TEXT", null, true))
        _columnsRecentPodcasts.put("stream", TableInfo.Column(0, 1, "stream", "TEXT", null, true))
        _columnsRecentPodcasts.put("timestamp", TableInfo.Column(0, 1, "timestamp", "INTEGER", null, true))
        val _foreignKeysRecentPodcasts: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRecentPodcasts: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRecentPodcasts: TableInfo = TableInfo("recent_podcasts", _columnsRecentPodcasts,
            _foreignKeysRecentPodcasts, _indicesRecentPodcasts)
        val _existingRecentPodcasts: TableInfo = TableInfo.read(db, "recent_podcasts")
        if (!_infoRecentPodcasts.equals(_existingRecentPodcasts)) {
          return RoomOpenHelper.ValidationResult(false, """
              |recent_podcasts(com.fm.radio.liveRadio.stations.data.local.entities.RecentPodcastsEntity).
              | Expected:
              |""".trimMargin() + _infoRecentPodcasts + """
              |
              | Found:
              |""".trimMargin() + _existingRecentPodcasts)
        }
        // The network table is checked last, so its mismatch is reported only when the four tables
        // before it all match.
        val _columnsFavoritePodcastNetwork: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        _columnsFavoritePodcastNetwork.put("trackId", TableInfo.Column(1, 1, "trackId", "INTEGER", null, true))
        _columnsFavoritePodcastNetwork.put("title", TableInfo.Column(0, 1, "title", "TEXT", null, true))
        _columnsFavoritePodcastNetwork.put("subTitle", TableInfo.Column(0, 1, "subTitle", "TEXT", null, true))
        _columnsFavoritePodcastNetwork.put("infoText", TableInfo.Column(0, 1, "infoText", "TEXT", null, true))
        _columnsFavoritePodcastNetwork.put("icon", TableInfo.Column(0, 1, "icon", "TEXT", null, true))
        _columnsFavoritePodcastNetwork.put("stream", TableInfo.Column(0, 1, "stream", "TEXT", null, true))
        _columnsFavoritePodcastNetwork.put("description", TableInfo.Column(0, 1, "description", "TEXT", null, true))
        _columnsFavoritePodcastNetwork.put("timestamp", TableInfo.Column(0, 1, "timestamp", "INTEGER", null, true))
        val _foreignKeysFavoritePodcastNetwork: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFavoritePodcastNetwork: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoFavoritePodcastNetwork: TableInfo = TableInfo("favorite_podcast_network",
            _columnsFavoritePodcastNetwork, _foreignKeysFavoritePodcastNetwork,
            _indicesFavoritePodcastNetwork)
        val _existingFavoritePodcastNetwork: TableInfo = TableInfo.read(db,
            "favorite_podcast_network")
        if (!_infoFavoritePodcastNetwork.equals(_existingFavoritePodcastNetwork)) {
          return RoomOpenHelper.ValidationResult(false, """
              |favorite_podcast_network(com.fm.radio.liveRadio.stations.data.local.entities.FavoritePodcastNetworkEntity).
              | Expected:
              |""".trimMargin() + _infoFavoritePodcastNetwork + """
              |
              | Found:
              |""".trimMargin() + _existingFavoritePodcastNetwork)
        }
        // Reached only when all five tables match; a null message means there is nothing to
        // report.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "bafa64b2fa1311d3f8acd111b3edf8dd", "f79f74493672f6d14814304e84153e30")
    // The database file name and the callback come straight from Room's configuration; a null name
    // gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory set in the configuration decides the concrete SQLite helper, so this method
    // works with any `SupportSQLiteOpenHelper.Factory`.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Empty shadow-table and view maps mean a change is reported only under the name of the table
   * written to; the five names must match those in `createAllTables`, or writes to a missing one
   * will not notify observers.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite_radios",
        "recent_radios", "favorite_podcasts", "recent_podcasts", "favorite_podcast_network")
  }

  /**
   * Lists three DAO interfaces, each needing no type converters; Room reads this map at build time
   * to confirm that required converters were supplied.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(RadioDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(PodcastDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(NetworkDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs exist, so Room needs no spec instances from the builder.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so any version change beyond 1 depends on migrations or fallback
   * behavior supplied through the builder.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Empties every table in one transaction, then checkpoints the log and, outside a transaction,
   * compacts the file.
   */
  override fun clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries,
    // since deleting and vacuuming may take long.
    assertNotMainThread()
    val _db = openHelper.writableDatabase
    try {
      // Grouping the five deletes in one transaction means either all tables are emptied or, on
      // failure, none are.
      beginTransaction()
      _db.execSQL("DELETE FROM `favorite_radios`")
      _db.execSQL("DELETE FROM `recent_radios`")
      _db.execSQL("DELETE FROM `favorite_podcasts`")
      _db.execSQL("DELETE FROM `recent_podcasts`")
      _db.execSQL("DELETE FROM `favorite_podcast_network`")
      // Without this call, `endTransaction` rolls back every delete.
      setTransactionSuccessful()
    } finally {
      // Ending the transaction in `finally` releases it even when a delete throws, before the
      // checkpoint and vacuum run.
      endTransaction()
      // A FULL checkpoint copies the write-ahead log into the main file; the cursor is closed at
      // once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses `VACUUM` inside a transaction, so when this method is called within an
      // outer transaction the compaction is skipped and the rows are still deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each getter reads its `lazy` field, so the DAO is built on the first call and shared by every
   * later one.
   */
  public override fun radioDao(): RadioDao = _radioDao.value

  public override fun podcastDao(): PodcastDao = _podcastDao.value

  public override fun networkDao(): NetworkDao = _networkDao.value

  public override fun recentDao(): RecentDao = _recentDao.value
}
