/*
 * Drives MainActivity under Robolectric into the first podcast's details page and checks what that
 * page shows and does. All tests but the failed-load one reach the page through openZeitreise. It
 * clicks the bottom-navigation item, waits, taps the first podcast row and waits again, so every
 * assertion relies on TestApp.settle letting the catalogue loads finish. Playback checks read the
 * process-wide MediaServiceAccessor state. The favourites check reads the repository from the
 * application's component. The back-navigation check reads the primary fragment of the
 * NavHostFragment's child manager.
 */
package com.fm.radio.liveRadio.stations

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fm.radio.liveRadio.stations.core.catalogueAddress
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments.PodcastFragment
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage.PodcastDetailsPage
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A stand-in podcast's details page, its Play all, its heart, back after the equalizer and a failed episodes load. */
@RunWith(RobolectricTestRunner::class)
class PodcastDetailsTest {
    /**
     * Titles in the order the page must list and queue them; they are compared with the first row
     * and with the whole player queue.
     */
    private val episodes = listOf("Die Brücke von 1888", "Salz und Silber", "Der letzte Postreiter")

    @Test
    fun pageShowsThePodcastAndListsItsEpisodes() {
        val main = openZeitreise()
        assertEquals("Zeitreise", main.findViewById<TextView>(R.id.podcastTitle).text.toString())
        // "3 Episodes" follows from the three titles above.
        assertEquals("3 Episodes", main.findViewById<TextView>(R.id.podcastEpisodesText).text.toString())
        val list = main.findViewById<RecyclerView>(R.id.rvEpisodes)
        assertEquals(3, list.adapter!!.itemCount)
        // Only the first row is compared, because getChildAt indexes laid-out children, not
        // adapter positions.
        assertEquals(episodes[0], list.getChildAt(0).findViewById<TextView>(R.id.itemPodcastTitle).text.toString())
    }

    @Test
    fun playAllQueuesTheEpisodesFromTheFirst() {
        val main = openZeitreise()
        // Under Robolectric a tone plays out at once and the queue moves on: read it before the looper runs.
        main.findViewById<View>(R.id.play_all_container).performClick()
        assertEquals("episodes", MediaServiceAccessor.getRadioType())
        assertEquals(episodes, MediaServiceAccessor.service!!.queue.map { it.title })
        // Index 0 shows that Play all starts the queue at the first episode.
        assertEquals(0, MediaServiceAccessor.getCurrentTrackIndex())
    }

    @Test
    fun heartSavesAndRemovesThePodcast() = runBlocking {
        val main = openZeitreise()
        // The store comes from the same component the app uses, so it sees what the heart button
        // writes.
        val store = (RuntimeEnvironment.getApplication() as InternetRadio).component.favoriteRepositoryProvider.get()
        main.findViewById<View>(R.id.btnAddToFav).performClick()
        // The wait lets the write reach the flow before first() takes its current list.
        TestApp.settle(500)
        assertEquals(listOf("Zeitreise"), store.observeStations().first().map { it.title })
        main.findViewById<View>(R.id.btnAddToFav).performClick()
        TestApp.settle(500)
        // A second click on the same heart empties the list rather than only dropping the title.
        assertEquals(0, store.observeStations().first().size)
    }

    @Test
    fun aFailedEpisodesLoadEndsTheProgress() {
        val main = TestApp.startMain().get()
        main.findViewById<View>(R.id.podcastFragment2).performClick()
        TestApp.settle(2000)
        // Set only after the podcast list has loaded with the working address, so only the details
        // page's episodes request goes to port 1 on the loopback address.
        catalogueAddress = "http://127.0.0.1:1/query"
        main.findViewById<RecyclerView>(R.id.podcastsRV).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestApp.settle(2500)
        // The progress must end and the episodes list stay visible even though its request failed.
        assertEquals(View.GONE, main.findViewById<View>(R.id.motionProgress).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rvEpisodes).visibility)
    }

    @Test
    @Config(shadows = [BassBoostShadow::class, EqualizerShadow::class])
    fun backOnTheDetailsAfterTheEqualizerReturnsToThePodcastTab() {
        val main = openZeitreise()
        // A local function, so each call reads whatever fragment is primary at that moment rather
        // than the one shown when it was defined.
        fun shown() = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment
        main.findViewById<View>(R.id.play_all_container).performClick()
        // Waits on awaitPlayer before the player toolbar is used to open the equalizer.
        assertTrue(awaitPlayer { settled() })
        main.findViewById<View>(R.id.playerFragmentContainer).findViewById<Toolbar>(R.id.playerToolbar).menu
            .performIdentifierAction(R.id.equalizerFragmentModule, 0)
        TestApp.settle(500)
        // the equalizer has the player collapse as it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Checked before leaving the equalizer, so the later back press meets a collapsed player
        // panel.
        assertFalse(main.panelExpanded)
        // Leaves the equalizer through the NavController itself, which brings the details page
        // back from the back stack.
        main.findNavController(R.id.nav_host_fragment).popBackStack()
        TestApp.settle(500)
        // the rebuilt page's back callback comes back a moment after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(shown() is PodcastDetailsPage)
        main.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(500)
        // Not finishing shows that the back press was handled inside the app instead of closing
        // the activity.
        assertFalse(main.isFinishing)
        assertTrue(shown() is PodcastFragment)
    }

    /** Opens the first podcast of the Albums page (the stand-in's newest, Zeitreise) as a user would. */
    private fun openZeitreise(): MainActivity {
        val main = TestApp.startMain().get()
        main.findViewById<View>(R.id.podcastFragment2).performClick()
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet, and
        // the !! would then fail the test, so the list needs this time to load.
        TestApp.settle(2000)
        main.findViewById<RecyclerView>(R.id.podcastsRV).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestApp.settle(2500)
        return main
    }
}
