/*
 * Builds cache_db with every registered migration and main-thread queries allowed, notes when
 * Room's create callback runs, and closes the database after each test. The test checks that a
 * fresh database holds no countries, that the create hook ran, that countries come back from
 * observeCountries ordered by name, and that the count follows the inserts.
 */
package com.fm.radio.liveRadio.stations

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fm.radio.liveRadio.stations.data.local.database.CacheDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.Country
import modules.DatabaseMigrations
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Countries cached from the catalogue come back by name and are counted. */
@RunWith(RobolectricTestRunner::class)
class CountryDaoTest {
    private var created = false
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), CacheDatabase::class.java, "cache_db")
        .addMigrations(*DatabaseMigrations.migrations.toTypedArray()).allowMainThreadQueries()
        .addCallback(object : RoomDatabase.Callback() {
            // Runs only when Room creates the database file, not when it opens an existing one.
            override fun onCreate(db: SupportSQLiteDatabase) { created = true }
        }).build()

    @After
    fun close() = db.close()

    @Test
    fun countriesComeBackByNameAndAreCounted() = runBlocking {
        val dao = db.countryDao()
        assertEquals(0L, dao.countryCount)
        // The new database file ran the registered callbacks' create hook
        assertTrue(created)
        // Ids 3, 1, 2 go in out of alphabetical order, so the sorted result can only come from
        // ordering by name.
        dao.insertCountry(Country(3, "United States", "US", "http://x/us.png"))
        dao.insertCountry(Country(1, "Germany", "DE", "http://x/de.png"))
        dao.insertCountry(Country(2, "India", "IN", "http://x/in.png"))
        // The timeout keeps a Flow that never emits from hanging the test.
        assertEquals(listOf("Germany", "India", "United States"), withTimeout(5000) { dao.observeCountries().first() }.map { it.name })
        assertEquals(3L, dao.countryCount)
    }
}
