/*
 * Runs MainActivity under Robolectric with a country code passed to TestApp.startMain and checks
 * the Radio tab's stations, languages and genres pages. It also covers their offline and retry
 * panels, how many collectors each paged list keeps, and back navigation. Rows are read and tapped
 * through the file-level helpers at the bottom, which walk a list's laid-out children, so they
 * depend on every row being laid out. page sets the ViewPager directly and tap waits with
 * TestApp.settle, so each step's load finishes before the next assertion. Collector counts are
 * read by reflection on flows taken from the activity's view models.
 */
package com.fm.radio.liveRadio.stations

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.viewpager.widget.ViewPager
import com.fm.radio.liveRadio.stations.core.catalogueAddress
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments.RadiosViewModel
import filteredstations.FilteredStationsViewModel
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/** The Radio tab's three pages and their offline panels, against the stand-in catalogue, on a tall screen so that every row of the short stand-in lists is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp")
class RadioTabTest {

    @Test
    fun stationsTabListsTheCountrysRadiosAndPlaysTheTappedOne() {
        val activity = TestApp.startMain("DE").get()
        assertEquals("Available stations (3)", activity.text(R.id.stationRVTitle))
        // names keeps layout order, so the order of the rows is checked too.
        assertEquals(listOf("Alpenwelle Pop", "Nordlicht Rock", "Stadtfunk Nachrichten"), activity.names(R.id.stationsRV, R.id.stationName))
        activity.tap(R.id.stationsRV, "Nordlicht Rock")
        assertEquals("Nordlicht Rock", MediaServiceAccessor.getCurrentTrack()?.title)
    }

    @Test
    fun languagesTabListsItsLanguagesAndOpensTheStationsOfOne() {
        val activity = TestApp.startMain("DE").get()
        activity.page(1)
        assertEquals("Available languages (2)", activity.text(R.id.languageRVTitle))
        // rows joins title and description with a space, so "German" and "3 Stations" give "German
        // 3 Stations".
        assertEquals(listOf("German 3 Stations", "English 1 Stations"), activity.rows(R.id.languageRV))
        activity.tap(R.id.languageRV, "English")
        assertEquals(listOf("Nordlicht Rock"), activity.names(R.id.rvFilteredStations, R.id.stationName))
    }

    @Test
    fun genresTabListsItsGenresAndOpensTheStationsOfOne() {
        val activity = TestApp.startMain("US").get()
        activity.page(2)
        assertEquals("Available genres (3)", activity.text(R.id.genreRVTitle))
        assertEquals(listOf("Pop 2 Stations", "Rock 2 Stations", "News 1 Stations"), activity.rows(R.id.genresRV))
        activity.tap(R.id.genresRV, "Rock")
        assertEquals(listOf("Rock 'n' Roll FM", "Sunrise Hits 101"), activity.names(R.id.rvFilteredStations, R.id.stationName))
    }

    @Test
    fun offlineTheStationsPageShowsTheNoInternetPanelWhoseConnectOpensWifiSettings() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Set before startMain, so the activity starts with no active network info.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = TestApp.startMain("US").get()
        // The list's parent serves as the page's root, so the lookups below stay within the
        // stations page.
        val page = activity.findViewById<View>(R.id.stationsRV).parent as View
        assertTrue(page.findViewById<View>(R.id.noInternet).isShown)
        assertFalse(page.findViewById<View>(R.id.stationsRV).isShown)
        // Clears earlier intents, so nextStartedActivity is the one the Connect button starts.
        shadowOf(activity).clearNextStartedActivities()
        page.findViewById<View>(R.id.btnConnect).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aFailedLoadShowsTheRetryPanelAndRetryReloads() {
        val activity = TestApp.startMain("US").get()
        activity.page(1)
        // Set after the languages page loaded with the working address, so only the English
        // filter's load fails.
        catalogueAddress = "http://127.0.0.1:1/query"
        activity.tap(R.id.languageRV, "English")
        assertTrue(activity.findViewById<View>(R.id.internet_lost).isShown)
        // The working address is restored before Retry, so the reload has something to load.
        CatalogueStandIn.use()
        activity.findViewById<View>(R.id.btn_retry).performClick()
        TestApp.settle()
        assertFalse(activity.findViewById<View>(R.id.internet_lost).isShown)
        assertEquals(3, activity.names(R.id.rvFilteredStations, R.id.stationName).size)
    }

    /** The connection drops and comes back, as the system tells each connectivity observer. */
    private fun reconnect() {
        // toList copies the callbacks first, so callbacks added or removed in response do not
        // change the loops.
        val callbacks = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).networkCallbacks.toList()
        // All callbacks hear the loss and the wait lets it be handled before they hear the return.
        callbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        TestApp.settle(300)
        callbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        TestApp.settle(800)
    }

    /** The collectors of a cachedIn list: the subscribers of the SharedFlow its shareIn holds. */
    private fun Flow<*>.collectors(): Int = javaClass.getDeclaredField("\$\$delegate_0").apply { isAccessible = true }
        .get(this).let { (it as MutableSharedFlow<*>).subscriptionCount.value }

    @Test
    fun eachListKeepsOneCollectorAsTheConnectionComesBackAndAsThePageReturns() {
        val activity = TestApp.startMain("US").get()
        // The activity-scoped RadiosViewModel; its three paged lists are the ones counted.
        val radios = ViewModelProvider(activity)[RadiosViewModel::class.java]
        val lists = listOf(radios.radiosPaged, radios.countriesPaged, radios.genresPaged)
        repeat(3) { reconnect() }
        // One each after three reconnects means a reconnect replaces its collector rather than
        // adding one.
        assertEquals(listOf(1, 1, 1), lists.map { it.collectors() })
        // a page opened over the tab and closed: none outlives the pages' views
        val nav = activity.findNavController(R.id.nav_host_fragment)
        nav.navigate(R.id.settingFragment)
        TestApp.settle(500)
        // Zero while the settings page is on top and the tab's views are gone.
        assertEquals(listOf(0, 0, 0), lists.map { it.collectors() })
        nav.popBackStack()
        TestApp.settle()
        // Back to one each once the tab's pages are shown again.
        assertEquals(listOf(1, 1, 1), lists.map { it.collectors() })
        activity.page(1)
        activity.tap(R.id.languageRV, "English")
        repeat(2) { reconnect() }
        // The filtered list, from the activity-scoped FilteredStationsViewModel, also keeps one
        // collector after two reconnects.
        assertEquals(1, ViewModelProvider(activity)[FilteredStationsViewModel::class.java].tracksFlow.collectors())
    }

    @Test
    fun aListLoadThatGetsNoAnswerShowsTheRetryPanelAfterEightSeconds() {
        // takes the connections and never answers
        ServerSocket(0).use { silent ->
            val activity = TestApp.startMain("US", "http://127.0.0.1:${silent.localPort}/query").get()
            // The silent address goes to startMain, so the first loads of all three pages wait on
            // it; use closes the socket afterwards.
            val pages = listOf(R.id.stationsRV, R.id.languageRV, R.id.genresRV).map { activity.findViewById<View>(it).parent as View }
            // Each page shows its loader while its request hangs.
            assertEquals(listOf(true, true, true), pages.map { it.findViewById<View>(R.id.loader).isShown })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
            // After nine seconds each page shows the panel with its loader hidden.
            assertEquals(listOf(true, true, true), pages.map { it.findViewById<View>(R.id.internet_lost).isShown && !it.findViewById<View>(R.id.loader).isShown })
        }
    }

    @Test
    fun backOnAFilteredListAfterSearchGoesBackToTheRadioTab() {
        val activity = TestApp.startMain("US").get()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        activity.page(1)
        activity.tap(R.id.languageRV, "English")
        // the pages' back callbacks are added a moment after they start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Opens search from the filtered list's toolbar menu.
        activity.findViewById<Toolbar>(R.id.stationsToolbar).menu.performIdentifierAction(R.id.searchMenu, 0)
        TestApp.settle(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(500)
        // The first back press leaves search but stays on the filtered list.
        assertEquals(R.id.filteredStations, nav.currentDestination?.id)
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(500)
        // The second back press reaches the Radio tab without finishing the activity.
        assertFalse(activity.isFinishing)
        assertEquals(R.id.radioFragment, nav.currentDestination?.id)
    }
}

/** The texts of a list's rows, each row's title and description joined. */
internal fun Activity.rows(list: Int): List<String> = findViewById<ViewGroup>(list).children()
    .map { "${it.findViewById<TextView>(R.id.title).text} ${it.findViewById<TextView>(R.id.description).text}" }

/** One text of each row of a list. */
internal fun Activity.names(list: Int, field: Int): List<String> = findViewById<ViewGroup>(list).children()
    .map { it.findViewById<TextView>(field).text.toString() }

internal fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Taps the row of a list that shows the given text, as a finger would. */
internal fun Activity.tap(list: Int, text: String) {
    // first throws if no row matches; a row matches when any TextView inside it shows exactly the
    // text, so "English" matches a row showing "English" and "1 Stations".
    findViewById<ViewGroup>(list).children().first { row -> row.texts().contains(text) }.performClick()
    TestApp.settle()
}

/** Opens a tab of the visible ViewPager. */
internal fun Activity.page(index: Int) {
    // Sets the current item directly instead of swiping; the wait lets the page's list load.
    findViewById<ViewPager>(R.id.tabsViewPager).currentItem = index
    TestApp.settle(500)
}

private fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }

/**
 * Collects the texts depth first, in child order, from every nested TextView.
 */
private fun View.texts(): List<String> =
    if (this is ViewGroup) children().flatMap { it.texts() } else listOfNotNull((this as? TextView)?.text?.toString())
