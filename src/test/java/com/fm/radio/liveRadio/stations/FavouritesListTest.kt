/*
 * Checks MainActivity's Favourites tab against favourites written through the repositories that
 * InternetRadio's component provides. openFavourites starts the activity and taps the bottom
 * navigation's favoritePage item. rows reads each laid-out child of favoriteRV as either a section
 * heading or a favourite's name. The tests cover sections and removal by the heart, the
 * placeholder for empty stores, back from a podcast's details page, a home native ad set before
 * the tab opens, and leaving the library page straight after opening it.
 */
package com.fm.radio.liveRadio.stations

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.fm.radio.liveRadio.stations.domain.models.Track
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Favourites tab over what the stores hold, and the library page that holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // tall enough for all six rows
class FavouritesListTest {

    @Test
    fun storedFavouritesShowInTheirSectionsAndTheHeartRemovesOne() {
        // The component's providers give the same repositories the screens read, so saved rows
        // appear without going through the UI.
        val component = (RuntimeEnvironment.getApplication() as InternetRadio).component
        runBlocking {
            // One entry is saved in each of the three stores, stations, episodes and podcasts,
            // each with the time 1000L.
            component.radioRepositoryProvider.get().saveTrack(Track(7, "Metro News Talk", "News", "English", "", ""), 1000L)
            component.podcastRepositoryProvider.get().saveTrack(Track(11, "Salz und Silber", "02-28-2024", "Kaffeehaus Verlag", "", "", "4"), 1000L)
            component.favoriteRepositoryProvider.get().saveTrack(Track(4, "Zeitreise", "Episodes: 3", "Kaffeehaus Verlag", "", "", "About"), 1000L)
        }
        val main = openFavourites()
        val list = main.findViewById<RecyclerView>(R.id.favoriteRV)
        // Each store gets its own section, a heading row followed by its entries, in the order
        // stations, episodes, podcasts.
        assertEquals(listOf(main.getString(R.string.station_tab), "Metro News Talk", main.getString(R.string.podcast_episodes),
            "Salz und Silber", main.getString(R.string.podcasts_list), "Zeitreise"), rows(list))
        // Child 1 is the station's row, and its heart deletes that station.
        list.getChildAt(1).findViewById<View>(R.id.btnFav).performClick()
        TestApp.settle(1000)
        // With its only entry gone, the stations heading disappears as well, leaving the episode
        // and podcast sections.
        assertEquals(listOf(main.getString(R.string.podcast_episodes), "Salz und Silber", main.getString(R.string.podcasts_list), "Zeitreise"), rows(list))
    }

    @Test
    fun withNoFavouritesThePlaceholderShows() {
        val main = openFavourites()
        // With nothing saved, the placeholder is visible and the list is GONE rather than shown
        // empty.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.favouritesListPlaceholder).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.favoriteRV).visibility)
    }

    @Test
    fun backOnFavouritesAfterAPodcastsDetailsReturnsToTheRadioTab() {
        // Only a podcast is saved, so child 0 is its heading and child 1 is the podcast row.
        savePodcast()
        val main = openFavourites()
        waitForBackHandlers()
        main.findViewById<RecyclerView>(R.id.favoriteRV).getChildAt(1).performClick()
        TestApp.settle(1000)
        // Tapping the podcast row opens its details page.
        assertEquals(R.id.podcastDetailsPage, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        waitForBackHandlers()
        // The first back returns from details to Favourites, and the second back goes from
        // Favourites to the Radio tab.
        main.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(500)
        waitForBackHandlers()
        main.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(500)
        // The second back must change tabs, not close the activity.
        assertFalse(main.isFinishing)
        assertEquals(R.id.radioFragment, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun aHomeNativeAdLoadedBeforeTheFavouritesShowsAboveThem() {
        // A favourite is saved so the tab opens with a list for the ad to sit above.
        savePodcast()
        val main = TestApp.startMain().get()
        val ads = (RuntimeEnvironment.getApplication() as InternetRadio).component.adsRepositoryProvider.get()
        // The ad value is set before the tab is opened, so the page finds it already loaded.
        ads.homeNativeAd.value = StandInNativeAd
        main.findViewById<View>(R.id.favoritePage).performClick()
        TestApp.settle(1000)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.smallNativeAd).visibility)
    }

    @Test
    fun theLibraryLeftBeforeItsBackHandlingIsAddedGoesOnWorking() {
        var crash: Throwable? = null
        // Records any exception that reaches the test thread's uncaught handler while the
        // navigations settle, so it fails the test through the assert.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        val main = TestApp.startMain().get()
        val nav = main.findNavController(R.id.nav_host_fragment)
        // another page opens before the library has added its back handling
        nav.navigate(R.id.libraryFragment2)
        // With no settle between the two navigations, the library's delayed setup runs only after
        // it has been left.
        nav.navigate(R.id.settingFragment)
        TestApp.settle(1000)
        // The handler is cleared before the asserts so it does not outlive this test.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertNull(crash)
        assertEquals(R.id.settingFragment, nav.currentDestination?.id)
    }

    /**
     * Returns a fixed headline and null for every other asset, and its destroy does nothing, so an
     * ad view can bind it without any ad being loaded.
     */
    private object StandInNativeAd : NativeAd() {
        override fun getHeadline() = "Stand-in ad"
        override fun getBody(): String? = null
        override fun getCallToAction(): String? = null
        override fun getIcon(): Image? = null
        override fun getMediaContent(): MediaContent? = null
        override fun getStarRating(): Double? = null
        override fun getPrice(): String? = null
        override fun getAdvertiser(): String? = null
        override fun destroy() {}
    }

    /**
     * Saves one podcast through the favourite repository, blocking until it is stored.
     */
    private fun savePodcast() = runBlocking {
        (RuntimeEnvironment.getApplication() as InternetRadio).component.favoriteRepositoryProvider.get()
            .saveTrack(Track(4, "Zeitreise", "Episodes: 3", "Kaffeehaus Verlag", "", "", "About"), 1000L)
    }

    /** The pages add their back handling a moment after they start. */
    private fun waitForBackHandlers() = TestApp.settle(1000)

    /**
     * Starts MainActivity, switches to the Favourites tab and waits a second for the list to fill.
     */
    private fun openFavourites(): MainActivity {
        val main = TestApp.startMain().get()
        main.findViewById<View>(R.id.favoritePage).performClick()
        TestApp.settle(1000)
        return main
    }

    /** What each row shows: a section heading, or the favourite's name. */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map {
        // A row that is itself a TextView is read directly; any other row is read through its
        // stationName child.
        val row = list.getChildAt(it)
        ((row as? TextView) ?: row.findViewById(R.id.stationName)).text.toString()
    }
}
