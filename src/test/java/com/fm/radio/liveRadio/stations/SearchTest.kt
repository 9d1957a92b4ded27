/*
 * Drives the search page of MainActivity through its views against the catalogue that
 * CatalogueStandIn serves. Each test starts MainActivity for the US with TestApp.startMain, brings
 * a tab forward if needed, and calls the private search helper, which clicks the toolbar's search
 * button and then types into search_text. It then reads the rows of searchRV, or taps or presses
 * back and checks which page navigation lands on. Queries containing an apostrophe or a double
 * quote are expected to be searched as plain text.
 */
package com.fm.radio.liveRadio.stations

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search page, opened from a tab's toolbar, against the stand-in catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp")
class SearchTest {

    @Test
    fun stationSearchWithAQuoteFindsTheStationAndBackReturnsToTheList() {
        val activity = TestApp.startMain("US").get()
        // The apostrophe in "Rock 'n" must match the station name literally, giving exactly one
        // result.
        activity.search("Rock 'n")
        // The hint names the tab the search was opened from, so it reads Stations here.
        assertEquals("Search in Stations", activity.findViewById<EditText>(R.id.search_text).hint.toString())
        assertEquals(listOf("Rock 'n' Roll FM"), activity.names(R.id.searchRV, R.id.stationName))
        activity.findViewById<View>(R.id.back_btn).performClick()
        TestApp.settle(500)
        // The loader is found through stationsRV's parent; it must be hidden once back has
        // returned to the list.
        assertTrue(activity.findViewById<View>(R.id.stationsRV).isShown)
        assertFalse((activity.findViewById<View>(R.id.stationsRV).parent as View).findViewById<View>(R.id.loader).isShown)
    }

    @Test
    fun podcastSearchFindsThePodcastAndATapOpensIt() {
        val activity = TestApp.startMain("US").get()
        // The podcast tab is selected and settled before search is called, so the search opens
        // from that tab's toolbar.
        activity.findViewById<View>(R.id.podcastFragment2).performClick()
        TestApp.settle()
        activity.search("Footnotes")
        assertEquals(listOf("Footnotes of History"), activity.names(R.id.searchRV, R.id.stationName))
        activity.tap(R.id.searchRV, "Footnotes of History")
        assertEquals("Footnotes of History", activity.text(R.id.podcastTitle))
    }

    @Test
    fun genreSearchFindsTheGenreAndATapOpensItsStations() {
        val activity = TestApp.startMain("US").get()
        activity.page(2)
        activity.search("Ro")
        // Each genre row's text joins the genre name and its station count, and "Ro" matches only
        // Rock.
        assertEquals(listOf("Rock 2 Stations"), activity.rows(R.id.searchRV))
        activity.tap(R.id.searchRV, "Rock")
        assertEquals(listOf("Rock 'n' Roll FM", "Sunrise Hits 101"), activity.names(R.id.rvFilteredStations, R.id.stationName))
    }

    @Test
    fun aSearchThatFindsNothingSaysSo() {
        val activity = TestApp.startMain("US").get()
        // A query mixing a double quote and an apostrophe that matches nothing must show the
        // placeholder text.
        activity.search("zz\"q'")
        assertTrue(activity.findViewById<View>(R.id.stationsListPlaceholderText).isShown)
        assertEquals("No station found", activity.text(R.id.stationsListPlaceholderText))
    }

    @Test
    fun backOnTheSearchAfterAGenresStationsReturnsToTheRadioTab() {
        val activity = TestApp.startMain("US").get()
        activity.page(2)
        // each page adds its back handling a moment after it opens
        activity.search("Ro")
        activity.tap(R.id.searchRV, "Rock")
        // The first back only closes the genre's station list, so the search page is the
        // destination again.
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.settle()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.searchPage, nav.currentDestination?.id)
        // A second back leaves the search for the radio tab without finishing the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(500)
        assertFalse(activity.isFinishing)
        assertEquals(R.id.radioFragment, nav.currentDestination?.id)
    }

    /** Opens the search of the visible tab's toolbar and types the text. */
    private fun Activity.search(text: String) {
        // The first wait lets the search page open before its field is looked up; the second lets
        // the results of the typed text load before the caller reads searchRV.
        findViewById<View>(R.id.search).performClick()
        TestApp.settle(500)
        findViewById<EditText>(R.id.search_text).setText(text)
        TestApp.settle()
    }
}
