/*
 * Opens the current-tracks SQLite file through Room with the same delegate structure as the cache
 * database, but for a single table. createOpenHelper wires the delegate into a RoomOpenHelper and
 * passes it to the factory in the configuration. The open hook sets mDatabase, prepares
 * invalidation tracking and then notifies callbacks. clearAllTables empties the table inside one
 * transaction, then checkpoints and compacts the file. No automatic migrations are declared, and
 * the type-converter map is empty.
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
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * One-table database declared with Delegate(1). The CREATE in createAllTables, the table name in
 * createInvalidationTracker and the columns in onValidateSchema all describe current_tracks and must change
 * together.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class CurrentTracksDatabase_Impl : CurrentTracksDatabase() {
  /**
   * Only current_tracks is tracked, and the empty maps mean there are no full-text tables or
   * views.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "current_tracks")
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 1 belongs to this file alone and is separate from the 2 used by the cache database.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1)
        {
      // The identity hash written here must equal the first hash passed after the delegate, or
      // later opens will not accept the file.
      override fun createAllTables(db: FrameworkSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `current_tracks` (`trackId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `infoText` TEXT NOT NULL, `icon` TEXT NOT NULL, `stream` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9eea7c26f35044dc9528ae90dfe2887d')")
      }

      // Drops the one data table and leaves room_master_table, then tells each registered callback
      // through onDestructiveMigration.
      override fun dropAllTables(db: FrameworkSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `current_tracks`")
        if (mCallbacks != null) {
          for (_callback: RoomDatabase.Callback in mCallbacks as List<RoomDatabase.Callback>) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: FrameworkSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_callback: RoomDatabase.Callback in mCallbacks as List<RoomDatabase.Callback>) {
            _callback.onCreate(db)
          }
        }
      }

      // mDatabase is set first, so the tracker and the callbacks that follow see the open
      // connection.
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

      // Removes any full-text sync triggers after migrations. This schema declares no full-text
      // tables.
      override fun onPostMigrate(db: FrameworkSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override fun onValidateSchema(db: FrameworkSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Column names here are camelCase, unlike those in the cache database, and must match the
        // names written in createAllTables.
        val _columnsCurrentTracks: HashMap<String, TableInfo.Column> = HashMap(7)
        // trackId is the only key column, at position 1. Every column is expected to be non-null,
        // to match NOT NULL in the CREATE statement.
        _columnsCurrentTracks.put("trackId", TableInfo.Column(1, 1, "trackId", "INTEGER", null,
            true))
        _columnsCurrentTracks.put("title", TableInfo.Column(0, 1, "title", "TEXT", null, true))
        _columnsCurrentTracks.put("subTitle", TableInfo.Column(0, 1, "subTitle", "TEXT", null,
            true))
        _columnsCurrentTracks.put("infoText", TableInfo.Column(0, 1, "infoText", "TEXT", null,
            true))
        _columnsCurrentTracks.put("icon", TableInfo.Column(0, 1, "icon", "TEXT", null, true))
        _columnsCurrentTracks.put("stream", TableInfo.Column(0, 1, "stream", "TEXT", null, true))
        _columnsCurrentTracks.put("position", TableInfo.Column(0, 1, "position", "INTEGER", null,
            true))
        val _foreignKeysCurrentTracks: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCurrentTracks: HashSet<TableInfo.Index> = HashSet(0)
        val _infoCurrentTracks: TableInfo = TableInfo("current_tracks", _columnsCurrentTracks,
            _foreignKeysCurrentTracks, _indicesCurrentTracks)
        val _existingCurrentTracks: TableInfo = TableInfo.read(db, "current_tracks")
        // The first difference in columns, keys or indices returns a failure whose message shows
        // both shapes.
        if (!_infoCurrentTracks.equals(_existingCurrentTracks)) {
          return RoomOpenHelper.ValidationResult(false, "current_tracks(com.fm.radio.liveRadio.stations.data.local.entities.CurrentTracksEntity).\n"
                  + " Expected:\n" + _infoCurrentTracks + "\n" + " Found:\n"
                  + _existingCurrentTracks)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "9eea7c26f35044dc9528ae90dfe2887d", "db612d9b8793b9a3b6774814b4d99e13")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(
        config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    return ArrayList()
  }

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
      beginTransaction()
      _db.execSQL("DELETE FROM `current_tracks`")
      // If the DELETE throws, this line is skipped and endTransaction rolls the delete back.
      setTransactionSuccessful()
    } finally {
      endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * An empty map: no DAO registered here needs a type converter.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    return _typeConvertersMap
  }
}
