/*
 * Opens the cache SQLite file through Room at schema version 2. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and validates the tables and notifies registered
 * callbacks, then passes it to the factory in the configuration. Five DAO implementations are
 * built on first request, using double-checked locking on the database object, and seven more
 * accessors return fixed empty objects. clearAllTables deletes rows from the same seven tables the
 * delegate creates. No automatic migrations are declared, so moving between versions depends on
 * what the Room configuration supplies.
 */
package com.fm.radio.liveRadio.stations.data.local.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase as FrameworkSQLiteDatabase
import app.data.room.CountryDao
import app.data.room.CountryDaoImpl
import app.data.room.RemoteKeysDao
import app.data.room.RemoteKeysDaoImpl
import cache.RadioStationDao
import cache.SettingsDao
import cachedao.StatsDao
import metadao.CacheEntryDao
import metadao.ListenerDao
import metadao.MetaDao
import radiodao.CurrentTracksDao
import radiodao.CurrentTracksDaoImpl
import radiodao.GenreDao
import radiodao.GenreDaoImpl
import radiodao.RadioLanguageDao
import radiodao.RadioLanguageDaoImpl
import room.TagDao
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * Room database over seven tables, with one lazily built DAO per accessor. Three places describe
 * these tables and must change together: the CREATE text in createAllTables, the names in
 * createInvalidationTracker and the expected shapes in onValidateSchema. If they drift apart, opening fails
 * validation.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class CacheDatabase_Impl : CacheDatabase() {
  @Volatile
  @JvmField
  var countryDao: CountryDaoImpl? = null

  /**
   * Filled lazily by genreDao(), using the same pattern as countryDao.
   */
  @Volatile
  @JvmField
  var genreDao: GenreDaoImpl? = null

  /**
   * Filled lazily by radioLanguageDao(), using the same pattern as countryDao.
   */
  @Volatile
  @JvmField
  var radioLanguageDao: RadioLanguageDaoImpl? = null

  /**
   * Filled lazily by currentTracksDao(), using the same pattern as countryDao.
   */
  @Volatile
  @JvmField
  var currentTracksDao: CurrentTracksDaoImpl? = null

  /**
   * Filled lazily by remoteKeysDao(), using the same pattern as countryDao.
   */
  @Volatile
  @JvmField
  var remoteKeysDao: RemoteKeysDaoImpl? = null

  /**
   * The empty shadow-table and view maps mean that no full-text tables and no views are tracked.
   * Change notifications come only from the plain table names listed below.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // These are the same seven tables that createAllTables creates. A table added there must be listed here too.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "live_radio_countries", "radios",
        "radio_languages", "genres", "radio_languages_relations", "radio_genres_relations",
        "remote_keys")
  }

  /**
   * RoomOpenHelper calls the delegate's hooks while SQLite opens the file. On a new file it runs
   * createAllTables and onCreate. When the stored version differs from 2 it runs the migration
   * hooks. It then runs onValidateSchema to compare the tables on disk with the expected shapes.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The first hash passed after the delegate is the same string that createAllTables writes into
    // room_master_table. Keep the two equal whenever the schema changes.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      // Runs for a new file. IF NOT EXISTS keeps a repeated run from failing on tables that
      // already exist.
      override fun createAllTables(db: FrameworkSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `live_radio_countries` (`country_id` INTEGER NOT NULL, `country_name` TEXT NOT NULL, `country_code` TEXT NOT NULL, `country_flag` TEXT NOT NULL, PRIMARY KEY(`country_id`))")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `radios` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `source_url` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `radio_state` TEXT NOT NULL, `country_id` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `radio_languages` (`language_id` INTEGER NOT NULL, `language_name` TEXT NOT NULL, `language_code` TEXT NOT NULL, PRIMARY KEY(`language_id`))")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `genres` (`genre_id` INTEGER NOT NULL, `genre_name` TEXT NOT NULL, `genre_thumbnail_url` TEXT NOT NULL, PRIMARY KEY(`genre_id`))")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `radio_languages_relations` (`radio_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, PRIMARY KEY(`radio_id`, `language_id`))")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `radio_genres_relations` (`radio_id` INTEGER NOT NULL, `genre_id` INTEGER NOT NULL, PRIMARY KEY(`radio_id`, `genre_id`))")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `remote_keys` (`id` INTEGER NOT NULL, `previous_key` INTEGER, `next_key` INTEGER, PRIMARY KEY(`id`))")
        // The metadata table is created after the seven data tables. INSERT OR REPLACE keeps one
        // identity row and overwrites it on a repeat instead of adding a second row.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb360053c7a56ef745134b0a00d9701b')")
      }

      // Drops the seven data tables but leaves room_master_table. Only after the drops is each
      // registered callback told through onDestructiveMigration.
      override fun dropAllTables(db: FrameworkSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `live_radio_countries`")
        db.execSQL("DROP TABLE IF EXISTS `radios`")
        db.execSQL("DROP TABLE IF EXISTS `radio_languages`")
        db.execSQL("DROP TABLE IF EXISTS `genres`")
        db.execSQL("DROP TABLE IF EXISTS `radio_languages_relations`")
        db.execSQL("DROP TABLE IF EXISTS `radio_genres_relations`")
        db.execSQL("DROP TABLE IF EXISTS `remote_keys`")
        // The null check lets this hook run when no callback list has been set.
        if (mCallbacks != null) {
          for (_callback: RoomDatabase.Callback in mCallbacks as List<RoomDatabase.Callback>) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a new file. It only forwards to the registered callbacks, in
      // list order.
      override fun onCreate(db: FrameworkSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_callback: RoomDatabase.Callback in mCallbacks as List<RoomDatabase.Callback>) {
            _callback.onCreate(db)
          }
        }
      }

      // mDatabase is set before the invalidation tracker is prepared on this connection, and the
      // callbacks run last, so they see both the open connection and a ready tracker.
      override fun onOpen(db: FrameworkSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_callback: RoomDatabase.Callback in mCallbacks as List<RoomDatabase.Callback>) {
            _callback.onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: FrameworkSQLiteDatabase) {
      }

      // Removes any full-text sync triggers after migrations. The empty shadow-table map above
      // means this schema declares no full-text tables of its own.
      override fun onPostMigrate(db: FrameworkSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Checks the tables one at a time and returns at the first mismatch, so a failure message
      // shows only one table's expected and found shapes. Success is returned only after all seven
      // tables match.
      override fun onValidateSchema(db: FrameworkSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsRadioCountries: HashMap<String, TableInfo.Column> = HashMap(4)
        // The first argument is 1 for a key column and 0 for the rest. The last argument mirrors
        // NOT NULL in createAllTables.
        _columnsRadioCountries.put("country_id", TableInfo.Column(1, 1, "country_id", "INTEGER",
            null, true))
        _columnsRadioCountries.put("country_name", TableInfo.Column(0, 1, "country_name", "TEXT",
            null, true))
        _columnsRadioCountries.put("country_code", TableInfo.Column(0, 1, "country_code", "TEXT",
            null, true))
        _columnsRadioCountries.put("country_flag", TableInfo.Column(0, 1, "country_flag", "TEXT",
            null, true))
        val _foreignKeysRadioCountries: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesRadioCountries: HashSet<TableInfo.Index> = HashSet(0)
        val _infoRadioCountries: TableInfo = TableInfo("live_radio_countries", _columnsRadioCountries,
            _foreignKeysRadioCountries, _indicesRadioCountries)
        // Reads the live table's columns, foreign keys and indices from the open file. The equals
        // call below compares all of them with the expected TableInfo.
        val _existingRadioCountries: TableInfo = TableInfo.read(db, "live_radio_countries")
        if (!_infoRadioCountries.equals(_existingRadioCountries)) {
          // The message names the table and its entity class, then prints both shapes so that the
          // differing column can be spotted.
          return RoomOpenHelper.ValidationResult(false, "live_radio_countries(com.fm.radio.liveRadio.stations.data.local.entities.CountryEntity).\n"
                  + " Expected:\n" + _infoRadioCountries + "\n" + " Found:\n" + _existingRadioCountries)
        }
        // Seven entries, matching the seven columns in the radios CREATE statement.
        val _columnsRadios: HashMap<String, TableInfo.Column> = HashMap(7)
        _columnsRadios.put("id", TableInfo.Column(1, 1, "id", "INTEGER", null, true))
        _columnsRadios.put("name", TableInfo.Column(0, 1, "name", "TEXT", null, true))
        _columnsRadios.put("source_url", TableInfo.Column(0, 1, "source_url", "TEXT", null, true))
        _columnsRadios.put("thumbnail", TableInfo.Column(0, 1, "thumbnail", "TEXT", null, true))
        _columnsRadios.put("radio_state", TableInfo.Column(0, 1, "radio_state", "TEXT", null, true))
        // The 0 makes country_id an ordinary column here, unlike in live_radio_countries, where
        // the same name is key column 1.
        _columnsRadios.put("country_id", TableInfo.Column(0, 1, "country_id", "INTEGER", null, true))
        _columnsRadios.put("is_active", TableInfo.Column(0, 1, "is_active", "INTEGER", null, true))
        // Empty sets mean radios.country_id has no foreign key or index. Adding either in createAllTables must
        // be mirrored here.
        val _foreignKeysRadios: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesRadios: HashSet<TableInfo.Index> = HashSet(0)
        val _infoRadios: TableInfo = TableInfo("radios", _columnsRadios, _foreignKeysRadios,
            _indicesRadios)
        val _existingRadios: TableInfo = TableInfo.read(db, "radios")
        if (!_infoRadios.equals(_existingRadios)) {
          return RoomOpenHelper.ValidationResult(false, "radios(com.fm.radio.liveRadio.stations.data.local.entities.RadioEntity).\n"
                  + " Expected:\n" + _infoRadios + "\n" + " Found:\n" + _existingRadios)
        }
        val _columnsRadioLanguages: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsRadioLanguages.put("language_id", TableInfo.Column(1, 1, "language_id", "INTEGER",
            null, true))
        _columnsRadioLanguages.put("language_name", TableInfo.Column(0, 1, "language_name", "TEXT",
            null, true))
        _columnsRadioLanguages.put("language_code", TableInfo.Column(0, 1, "language_code", "TEXT",
            null, true))
        val _foreignKeysRadioLanguages: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesRadioLanguages: HashSet<TableInfo.Index> = HashSet(0)
        val _infoRadioLanguages: TableInfo = TableInfo("radio_languages", _columnsRadioLanguages,
            _foreignKeysRadioLanguages, _indicesRadioLanguages)
        val _existingRadioLanguages: TableInfo = TableInfo.read(db, "radio_languages")
        if (!_infoRadioLanguages.equals(_existingRadioLanguages)) {
          return RoomOpenHelper.ValidationResult(false, "radio_languages(com.fm.radio.liveRadio.stations.data.local.entities.RadioLanguageEntity).\n"
                  + " Expected:\n" + _infoRadioLanguages + "\n" + " Found:\n"
                  + _existingRadioLanguages)
        }
        val _columnsGenres: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsGenres.put("genre_id", TableInfo.Column(1, 1, "genre_id", "INTEGER", null, true))
        _columnsGenres.put("genre_name", TableInfo.Column(0, 1, "genre_name", "TEXT", null, true))
        _columnsGenres.put("genre_thumbnail_url", TableInfo.Column(0, 1, "genre_thumbnail_url", "TEXT",
            null, true))
        val _foreignKeysGenres: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesGenres: HashSet<TableInfo.Index> = HashSet(0)
        val _infoGenres: TableInfo = TableInfo("genres", _columnsGenres, _foreignKeysGenres,
            _indicesGenres)
        val _existingGenres: TableInfo = TableInfo.read(db, "genres")
        if (!_infoGenres.equals(_existingGenres)) {
          return RoomOpenHelper.ValidationResult(false, "genres(com.fm.radio.liveRadio.stations.data.local.entities.GenreEntity).\n"
                  + " Expected:\n" + _infoGenres + "\n" + " Found:\n" + _existingGenres)
        }
        val _columnsRadioLanguagesRelations: HashMap<String, TableInfo.Column> = HashMap(2)
        // For PRIMARY KEY(`radio_id`, `language_id`), radio_id takes key position 1 and
        // language_id takes position 2. Swapping the order in either place would make validation
        // fail.
        _columnsRadioLanguagesRelations.put("radio_id", TableInfo.Column(1, 1, "radio_id", "INTEGER",
            null, true))
        _columnsRadioLanguagesRelations.put("language_id", TableInfo.Column(2, 1, "language_id",
            "INTEGER", null, true))
        val _foreignKeysRadioLanguagesRelations: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesRadioLanguagesRelations: HashSet<TableInfo.Index> = HashSet(0)
        val _infoRadioLanguagesRelations: TableInfo = TableInfo("radio_languages_relations",
            _columnsRadioLanguagesRelations, _foreignKeysRadioLanguagesRelations,
            _indicesRadioLanguagesRelations)
        val _existingRadioLanguagesRelations: TableInfo = TableInfo.read(db, "radio_languages_relations")
        if (!_infoRadioLanguagesRelations.equals(_existingRadioLanguagesRelations)) {
          return RoomOpenHelper.ValidationResult(false, "radio_languages_relations(com.fm.radio.liveRadio.stations.data.local.entities.RadioLanguageComposite).\n"
                  + " Expected:\n" + _infoRadioLanguagesRelations + "\n" + " Found:\n"
                  + _existingRadioLanguagesRelations)
        }
        val _columnsRadioGenresRelations: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsRadioGenresRelations.put("radio_id", TableInfo.Column(1, 1, "radio_id", "INTEGER",
            null, true))
        // genre_id is second in the composite key, so it takes position 2.
        _columnsRadioGenresRelations.put("genre_id", TableInfo.Column(2, 1, "genre_id", "INTEGER",
            null, true))
        val _foreignKeysRadioGenresRelations: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesRadioGenresRelations: HashSet<TableInfo.Index> = HashSet(0)
        val _infoRadioGenresRelations: TableInfo = TableInfo("radio_genres_relations",
            _columnsRadioGenresRelations, _foreignKeysRadioGenresRelations,
            _indicesRadioGenresRelations)
        val _existingRadioGenresRelations: TableInfo = TableInfo.read(db, "radio_genres_relations")
        if (!_infoRadioGenresRelations.equals(_existingRadioGenresRelations)) {
          return RoomOpenHelper.ValidationResult(false, "radio_genres_relations(com.fm.radio.liveRadio.stations.data.local.entities.RadioGenreComposite).\n"
                  + " Expected:\n" + _infoRadioGenresRelations + "\n" + " Found:\n"
                  + _existingRadioGenresRelations)
        }
        val _columnsRemoteKeys: HashMap<String, TableInfo.Column> = HashMap(3)
        // id is the only key column, at position 1. The two columns below may be null.
        _columnsRemoteKeys.put("id", TableInfo.Column(1, 1, "id", "INTEGER", null, true))
        // False because previous_key and next_key are declared without NOT NULL in createAllTables.
        _columnsRemoteKeys.put("previous_key", TableInfo.Column(0, 1, "previous_key", "INTEGER",
            null, false))
        _columnsRemoteKeys.put("next_key", TableInfo.Column(0, 1, "next_key", "INTEGER", null,
            false))
        val _foreignKeysRemoteKeys: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesRemoteKeys: HashSet<TableInfo.Index> = HashSet(0)
        val _infoRemoteKeys: TableInfo = TableInfo("remote_keys", _columnsRemoteKeys,
            _foreignKeysRemoteKeys, _indicesRemoteKeys)
        val _existingRemoteKeys: TableInfo = TableInfo.read(db, "remote_keys")
        if (!_infoRemoteKeys.equals(_existingRemoteKeys)) {
          return RoomOpenHelper.ValidationResult(false, "remote_keys(com.fm.radio.liveRadio.stations.data.local.entities.RemoteKeyEntity).\n"
                  + " Expected:\n" + _infoRemoteKeys + "\n" + " Found:\n" + _existingRemoteKeys)
        }
        // Reached only when all seven tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "bb360053c7a56ef745134b0a00d9701b", "900cb1ed0f135cf66989c6b44ab84979")
    // The file name comes from config.name, and the open callback is the RoomOpenHelper built
    // above. The factory in the configuration decides which SQLite helper implementation is used.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(
        config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * The spec map is ignored and an empty list is returned, because no automatic migrations are
   * declared.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    return ArrayList()
  }

  /**
   * Empty, since no automatic migration needs a spec class.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  /**
   * Empties every table in one transaction, then checkpoints the log and, outside a transaction,
   * compacts the file.
   */
  override fun clearAllTables() {
    // Throws when called on the main thread, unless the Room configuration allows main-thread
    // queries.
    assertNotMainThread()
    val _db = openHelper.writableDatabase
    try {
      // The transaction is begun and ended through the database object rather than through _db, so
      // that Room's invalidation tracking sees the deletes.
      beginTransaction()
      // The delete order does not matter, because validation expects no foreign keys on any table.
      _db.execSQL("DELETE FROM `live_radio_countries`")
      _db.execSQL("DELETE FROM `radios`")
      _db.execSQL("DELETE FROM `radio_languages`")
      _db.execSQL("DELETE FROM `genres`")
      _db.execSQL("DELETE FROM `radio_languages_relations`")
      _db.execSQL("DELETE FROM `radio_genres_relations`")
      _db.execSQL("DELETE FROM `remote_keys`")
      // If any DELETE throws, this line is skipped and endTransaction rolls back all seven
      // deletes.
      setTransactionSuccessful()
    } finally {
      endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction, so compaction is skipped when the caller holds
      // an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each of the five DAO interfaces that has a generated implementation is mapped to an empty
   * list, which records that none of them needs a type converter.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(CountryDao::class.java, listOf())
    _typeConvertersMap.put(GenreDao::class.java, listOf())
    _typeConvertersMap.put(RadioLanguageDao::class.java, listOf())
    _typeConvertersMap.put(CurrentTracksDao::class.java, listOf())
    _typeConvertersMap.put(RemoteKeysDao::class.java, listOf())
    return _typeConvertersMap
  }

  /**
   * The unlocked check returns quickly once the instance exists. If two threads both see null, one
   * builds the DAO under the lock, and the other finds it already set at the second check and
   * returns the same instance.
   */
  override fun countryDao(): CountryDao {
    return if (countryDao != null) countryDao!! else synchronized(this) {
      if (countryDao == null) {
        countryDao = CountryDaoImpl(this)
      }
      countryDao!!
    }
  }

  /**
   * Uses the same double-checked pattern as countryDao().
   */
  override fun radioLanguageDao(): RadioLanguageDao {
    return if (radioLanguageDao != null) radioLanguageDao!! else synchronized(this) {
      if (radioLanguageDao == null) {
        radioLanguageDao = RadioLanguageDaoImpl(this)
      }
      radioLanguageDao!!
    }
  }

  /**
   * Uses the same double-checked pattern as countryDao().
   */
  override fun remoteKeysDao(): RemoteKeysDao {
    return if (remoteKeysDao != null) remoteKeysDao!! else synchronized(this) {
      if (remoteKeysDao == null) {
        remoteKeysDao = RemoteKeysDaoImpl(this)
      }
      remoteKeysDao!!
    }
  }

  /**
   * Uses the same double-checked pattern as countryDao().
   */
  override fun currentTracksDao(): CurrentTracksDao {
    return if (currentTracksDao != null) currentTracksDao!! else synchronized(this) {
      if (currentTracksDao == null) {
        currentTracksDao = CurrentTracksDaoImpl(this)
      }
      currentTracksDao!!
    }
  }

  /**
   * Uses the same double-checked pattern as countryDao().
   */
  override fun genreDao(): GenreDao {
    return if (genreDao != null) genreDao!! else synchronized(this) {
      if (genreDao == null) {
        genreDao = GenreDaoImpl(this)
      }
      genreDao!!
    }
  }

  /**
   * Nothing reads these DAOs yet: each is an empty interface, so one shared instance serves every
   * call.
   */
  private val _radioStationDao: RadioStationDao = object : RadioStationDao {}
  private val _tagDao: TagDao = object : TagDao {}
  private val _settingsDao: SettingsDao = object : SettingsDao {}
  private val _cacheEntryDao: CacheEntryDao = object : CacheEntryDao {}
  private val _listenerDao: ListenerDao = object : ListenerDao {}
  private val _metaDao: MetaDao = object : MetaDao {}
  private val _statsDao: StatsDao = object : StatsDao {}

  /**
   * This accessor and the six below return their field, so repeated calls give the identical
   * object.
   */
  override fun radioStationDao(): RadioStationDao = _radioStationDao

  override fun tagDao(): TagDao = _tagDao

  override fun settingsDao(): SettingsDao = _settingsDao

  override fun cacheEntryDao(): CacheEntryDao = _cacheEntryDao

  override fun listenerDao(): ListenerDao = _listenerDao

  override fun metaDao(): MetaDao = _metaDao

  override fun statsDao(): StatsDao = _statsDao
}
