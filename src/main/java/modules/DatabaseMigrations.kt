package modules

import androidx.room.migration.Migration

/**
 * Migrations AppComponent registers on cache_db (schema version 2). No older schema is known, so
 * there are none: a file from another version fails to open instead of being guessed at.
 */
object DatabaseMigrations {
    val migrations: List<Migration> = emptyList()
}
