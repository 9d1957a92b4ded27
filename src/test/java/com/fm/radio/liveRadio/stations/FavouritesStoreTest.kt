/*
 * Builds a Room TracksDatabase on the application context and runs each of the three repositories
 * against its DAO: RadioRepository for stations, PodcastRepository for episodes,
 * FavoriteRepository for podcasts. Each test saves Tracks with a time, reads the first value of
 * the repository's flow, deletes and reads again. The database is closed after each test.
 */
package com.fm.radio.liveRadio.stations

import androidx.room.Room
import app.models.NetworkTrackData
import app.models.RadioData
import com.fm.radio.liveRadio.stations.data.local.database.TracksDatabase
import com.fm.radio.liveRadio.stations.domain.models.Track
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mappers.toTrack
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracks.FavoriteRepository
import tracks.PodcastRepository
import tracks.RadioRepository

/** Favourites saved through the stores come back from their flows and go on delete. */
@RunWith(RobolectricTestRunner::class)
class FavouritesStoreTest {
    /**
     * Each test instance builds its own database handle named tracks_db, and close() releases it
     * after the test.
     */
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), TracksDatabase::class.java, "tracks_db").build()

    @After
    fun close() = db.close()

    @Test
    fun stationIsSavedObservedAndDeleted() = runBlocking {
        val store = RadioRepository(db.radioDao())
        val station = Track(7, "Metro News Talk", "News", "English", "http://x/7.png", "http://x/7.wav")
        store.saveTrack(station, 1000L)
        // The time passed to saveTrack is stored as the row's last field, 1000L here.
        assertEquals(listOf(RadioData(7, "Metro News Talk", "News", "English", "http://x/7.png", "http://x/7.wav", 1000L)),
            withTimeout(5000) { store.observeChannels().first() })
        store.deleteTrack(station, 2000L)
        assertEquals(emptyList<RadioData>(), withTimeout(5000) { store.observeChannels().first() })
    }

    @Test
    fun episodeKeepsItsPodcastAndIsDeleted() = runBlocking {
        val store = PodcastRepository(db.podcastDao())
        val episode = Track(31, "Episode 1", "01-02-2024", "Tech Talk", "http://x/31.png", "http://x/31.wav", "4")
        store.saveTrack(episode, 1000L)
        // Mapping the stored episode back with toTrack yields an equal Track, so every field,
        // including the seventh, survives the store.
        assertEquals(listOf(episode), withTimeout(5000) { store.observePodcasts().first() }.map { it.toTrack() })
        store.deleteTrack(episode, 2000L)
        assertEquals(0, withTimeout(5000) { store.observePodcasts().first() }.size)
    }

    @Test
    fun podcastsComeNewestFirstAndOneIsDeleted() = runBlocking {
        val store = FavoriteRepository(db.networkDao())
        val older = Track(4, "Tech Talk", "Episodes: 3", "Pub", "http://x/4.png", "", "About tech")
        val newer = Track(5, "History Hour", "Episodes: 2", "Pub", "http://x/5.png", "", "About history")
        store.saveTrack(older, 1000L)
        store.saveTrack(newer, 2000L)
        // Saved at 1000 and then 2000, the podcasts come back as id 5 then id 4, the later time
        // first.
        assertEquals(listOf(5, 4), withTimeout(5000) { store.observeStations().first() }.map { it.id })
        store.deleteTrack(older, 3000L)
        // After older is deleted, only newer remains, still with its save time 2000L.
        assertEquals(listOf(NetworkTrackData(5, "History Hour", "Episodes: 2", "Pub", "http://x/5.png", "", "About history", 2000L)),
            withTimeout(5000) { store.observeStations().first() })
    }
}
