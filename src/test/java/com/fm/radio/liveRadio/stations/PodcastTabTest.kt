/*
 * Exercises the Podcast tab of MainActivity under Robolectric: each of its four ViewPager pages,
 * back navigation from and to it, a recreate and its offline behaviour. Pages are opened through
 * openPage and rows through tap, and both wait with TestApp.settle so loads and navigation finish
 * before anything is asserted. Navigation is read from the NavHostFragment, as its current
 * destination id or as the type of its child manager's primary fragment. A failed load is made by
 * pointing the process-wide catalogueAddress at a port that never answers. Connectivity changes
 * are made by calling the registered callbacks of the shadow ConnectivityManager by hand.
 */
package com.fm.radio.liveRadio.stations

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fm.radio.liveRadio.stations.core.catalogueAddress
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments.PodcastFragment
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage.PodcastDetailsPage
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments.RadioFragment
import com.google.android.material.tabs.TabLayout
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Podcast tab's four pages over the stand-in catalogue, back on the tab, its connection-lost panel. */
@RunWith(RobolectricTestRunner::class)
class PodcastTabTest {

    @Test
    fun albumsListPodcastsAndOpenOnesDetails() {
        val main = openPage(0)
        // The count in the title must match the adapter's item count checked below.
        assertEquals("Available podcasts (4)", main.text(R.id.podcastsTitle))
        val list = main.findViewById<RecyclerView>(R.id.podcastsRV)
        assertEquals(4, list.adapter!!.itemCount)
        // Only the first two rows are compared, in order; texts reads laid-out children only.
        assertEquals(listOf("Zeitreise", "Footnotes of History"), list.texts(R.id.stationName).take(2))
        tap(list, 0)
        assertEquals(R.id.podcastDetailsPage, destination(main))
        // The list reference taken before the tap still holds its rows, so the details title is
        // compared with the tapped row's name.
        assertEquals(list.texts(R.id.stationName)[0], main.text(R.id.podcastTitle))
    }

    @Test
    fun latestListsEpisodesAndTapPlaysThem() {
        val main = openPage(1)
        assertEquals("Available episodes (12)", main.text(R.id.latestRVTitle))
        val list = main.findViewById<RecyclerView>(R.id.latestRV)
        assertEquals(12, list.adapter!!.itemCount)
        assertEquals("Die Brücke von 1888", list.texts(R.id.stationName)[0])
        // Read before the click, so the title compared after playback is the row that was tapped,
        // here the second.
        val tapped = list.texts(R.id.stationName)[1]
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("episodes", MediaServiceAccessor.getRadioType())
        // All 12 episodes are queued, not only the tapped one.
        assertEquals(12, MediaServiceAccessor.getQueueSize())
        // It plays as the clock moves on, and the queue stays on it
        assertTrue(awaitPlayer { settled() && MediaServiceAccessor.service!!.exoPlayer.currentPosition >= 1000 })
        assertEquals(tapped, MediaServiceAccessor.getCurrentTrack()?.title)
    }

    @Test
    fun categoryOpensItsPodcasts() {
        val main = openPage(2)
        assertEquals("Available categories (2)", main.text(R.id.categoriesTitle))
        val list = main.findViewById<RecyclerView>(R.id.categoriesRV)
        assertEquals(listOf("History", "Technology"), list.texts(R.id.title))
        tap(list, 0)
        val podcasts = main.findViewById<RecyclerView>(R.id.rvFilteredStations)
        // Compared as sets, so the order of the filtered rows is not checked.
        assertEquals(setOf("Footnotes of History", "Technik heute", "Zeitreise"), podcasts.texts(R.id.stationName).toSet())
        // A podcast opens its details; back returns to the list, not to its loader.
        tap(podcasts, 0)
        assertEquals(R.id.podcastDetailsPage, destination(main))
        main.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(1000)
        // The !! fails if no fragment is primary; the loader of the fragment back on top must be
        // GONE.
        assertEquals(View.GONE, navHost(main).childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.loader).visibility)
    }

    @Test
    fun languageOpensItsPodcasts() {
        val main = openPage(3)
        assertEquals("Available languages (2)", main.text(R.id.languagesTitle))
        val list = main.findViewById<RecyclerView>(R.id.languagesRV)
        assertEquals(listOf("English", "German"), list.texts(R.id.title))
        tap(list, 1)
        val podcasts = main.findViewById<RecyclerView>(R.id.rvFilteredStations)
        assertEquals(setOf("Technik heute", "Zeitreise"), podcasts.texts(R.id.stationName).toSet())
        // Technik heute is in two categories: it is listed once, with its own three episodes
        assertEquals(listOf("Episodes: 3", "Episodes: 3"), podcasts.texts(R.id.stationDescription))
    }

    @Test
    fun backOnThePodcastTabAfterAPodcastsDetailsReturnsToTheRadioTab() {
        val main = openPage(0)
        // tap waits 2500 ms, so the details page is open before the first back press.
        tap(main.findViewById(R.id.podcastsRV), 0)
        backToThePodcastTabAndThenTheRadioTab(main)
    }

    /** Back on a podcast's details returns to the Podcast tab, and back there to the Radio tab. */
    private fun backToThePodcastTabAndThenTheRadioTab(main: MainActivity) {
        main.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(500)
        // the rebuilt tab's back callbacks come back a moment after its pages start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Checked only after the extra second, so the tab's callbacks are in place before the
        // second back press.
        assertTrue(navHost(main).childFragmentManager.primaryNavigationFragment is PodcastFragment)
        main.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(500)
        // Not finishing shows that the second back press went to the Radio tab instead of closing
        // the activity.
        assertFalse(main.isFinishing)
        assertTrue(navHost(main).childFragmentManager.primaryNavigationFragment is RadioFragment)
    }

    @Test
    fun aRotationOnAPodcastsDetailsKeepsTheAppAndBackReturnsToThePodcastTab() {
        // The controller is kept because recreate replaces the activity, and controller.get() then
        // returns the new one.
        val controller = TestApp.startMain()
        controller.get().findViewById<View>(R.id.podcastFragment2).performClick()
        TestApp.settle(2000)
        tap(controller.get().findViewById(R.id.podcastsRV), 0)
        // The Podcast tab and its pages are rebuilt on the back stack, with no view
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Exceptions reaching this thread during the recreate are collected instead of ending the
        // test; finally restores the previous handler even if recreate throws.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            controller.recreate()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        // Compared with an empty list, so a failure prints every collected throwable.
        assertEquals(emptyList<Throwable>(), crashes)
        // Read after the recreate, since the earlier activity instance has been replaced.
        val main = controller.get()
        assertTrue(navHost(main).childFragmentManager.primaryNavigationFragment is PodcastDetailsPage)
        backToThePodcastTabAndThenTheRadioTab(main)
    }

    @Test
    fun aLoadStillRunningAfterEightSecondsShowsTheRetryPanelOnEachPage() {
        // a catalogue that takes the request and never answers
        val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        // The socket never calls accept, so requests connect into its backlog and wait; finally
        // closes it even when an assertion fails.
        try {
            val main = TestApp.startMain().get()
            // Set after startMain, so only the Podcast tab's loads go to the silent port.
            catalogueAddress = "http://127.0.0.1:${silent.localPort}/query"
            main.findViewById<View>(R.id.podcastFragment2).performClick()
            TestApp.settle(500)
            // Nine seconds on the main looper's clock pass the eight-second limit with one to
            // spare.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
            // Every one of the four pages must show the panel, not just the selected one.
            assertEquals(List(4) { View.VISIBLE }, pages(main).map { it.requireView().findViewById<View>(R.id.internet_lost).visibility })
        } finally {
            silent.close()
        }
    }

    @Test
    fun aConnectionThatDropsAndReturnsLeavesOneListCollectorOnEachPage() {
        val main = openPage(0)
        val pages = pages(main)
        // Counts the active child jobs of both the fragment's scope and its view's scope, page by
        // page.
        fun running() = pages.map { page ->
            listOf(page.lifecycleScope, page.viewLifecycleOwner.lifecycleScope).sumOf { scope ->
                scope.coroutineContext.job.children.count { it.isActive }
            }
        }
        val before = running()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The !! needs the shadow to report an active network to lose and regain.
        val network = connectivity.activeNetwork!!
        repeat(3) {
            // Each registered callback hears the same network lost and then available, three times
            // with 300 ms between rounds; equal counts afterwards mean reconnects replace
            // collectors rather than add them.
            shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network); it.onAvailable(network) }
            TestApp.settle(300)
        }
        assertEquals(before, running())
    }

    /** The four pages of the shown Podcast tab. */
    private fun pages(main: MainActivity): List<Fragment> =
        navHost(main).childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments

    /** The Podcast tab opened from the bottom navigation, with the page at [index] chosen by its tab. */
    private fun openPage(index: Int): MainActivity {
        val main = TestApp.startMain().get()
        main.findViewById<View>(R.id.podcastFragment2).performClick()
        TestApp.settle(500)
        // Selecting the tab switches the page; the 2500 ms wait lets that page's load finish.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()
        TestApp.settle(2500)
        return main
    }

    private fun tap(list: RecyclerView, position: Int) {
        // Returns null for a row that is not laid out, so the !! fails the test there.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestApp.settle(2500)
    }

    private fun navHost(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * Null when the controller has no current destination.
     */
    private fun destination(main: MainActivity) = navHost(main).navController.currentDestination?.id

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun RecyclerView.texts(id: Int) =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
}
