/*
 * Drives MainActivity under Robolectric through TestApp, and each test begins with
 * playFirstStation, which taps the first station row and waits with awaitPlayer until the playback
 * service has a queue and has settled. Driver mode is checked two ways: its next and previous
 * buttons against MediaServiceAccessor's index and the title the page shows, and its four cards
 * against the navigation controller's destination and the bottom navigation's selection. The
 * equalizer test moves one seek bar and follows the band level through the audio effect, the
 * stored equalizer_values string and a reopened fragment, with BassBoostShadow and EqualizerShadow
 * in place of the platform effects.
 */
package com.fm.radio.liveRadio.stations

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import com.fm.radio.liveRadio.stations.ui.fragments.equalizer.EqualizerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.TinyDB

/** Driver mode over the queue and its cards, the equalizer's bands on the player's audio session. */
@RunWith(RobolectricTestRunner::class)
class DriverModeEqualizerTest {

    @Test
    fun driverModeNextAndPreviousMoveTheQueue() {
        val activity = playFirstStation()
        // The menu item id is the same id that nav.navigate receives in the second test, and the
        // settle lets the navigation and the page's views run before lookups.
        activity.findViewById<Toolbar>(R.id.toolbarRadio).menu.performIdentifierAction(R.id.driverMode2, 0)
        TestApp.settle(500)
        // Lookups go through the nav host so that the driver page's btnNext and radioTitle are
        // found, not the same ids inside the player sheet.
        val page = activity.findViewById<View>(R.id.nav_host_fragment)
        page.findViewById<View>(R.id.btnNext).performClick()
        // settled() also requires the service to be out of buffering and ready or ended before the
        // shown title is compared with the current track.
        assertTrue(awaitPlayer { MediaServiceAccessor.getCurrentTrackIndex() == 1 && settled() })
        assertEquals(MediaServiceAccessor.getCurrentTrack()!!.title, page.findViewById<TextView>(R.id.radioTitle).text.toString())
        page.findViewById<View>(R.id.btnPrevious).performClick()
        // Previous from index 1 must bring the queue back to index 0 and the page back to that
        // track's title.
        assertTrue(awaitPlayer { MediaServiceAccessor.getCurrentTrackIndex() == 0 && settled() })
        assertEquals(MediaServiceAccessor.getCurrentTrack()!!.title, page.findViewById<TextView>(R.id.radioTitle).text.toString())
    }

    @Test
    @Config(qualifiers = "h1000dp") // the second station's row laid out under the mini player
    fun driverModeShowsWhatPlaysAndItsCardsOpenTheirPages() {
        val activity = playFirstStation() as MainActivity
        // A single back press comes before row 1 is tapped, and that tap relies on
        // findViewHolderForAdapterPosition(1) being non-null.
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(500)
        activity.findViewById<RecyclerView>(R.id.stationsRV).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Row 0 then row 1 have now been played, which gives the recents page two entries.
        assertTrue(awaitPlayer { MediaServiceAccessor.getCurrentTrackIndex() == 1 && settled() })
        val nav = activity.findNavController(R.id.nav_host_fragment)
        val page = activity.findViewById<View>(R.id.nav_host_fragment)
        // Each opening of driver mode re-checks that the page titles the track
        // MediaServiceAccessor reports as current.
        fun openDriverMode() {
            nav.navigate(R.id.driverMode2)
            TestApp.settle(500)
            assertEquals(MediaServiceAccessor.getCurrentTrack()!!.title, page.findViewById<TextView>(R.id.radioTitle).text.toString())
        }
        // Clicks a card on the driver page and asserts the destination; open = false skips
        // navigating when driver mode is already showing.
        fun card(id: Int, destination: Int, open: Boolean = true) {
            if (open) openDriverMode()
            page.findViewById<View>(id).performClick()
            TestApp.settle(500)
            assertEquals(destination, nav.currentDestination?.id)
        }
        card(R.id.recentsCard, R.id.recentPage)
        // awaitPlayer serves as a general wait here, advancing the clock until the recents list is
        // shown with both rows.
        assertTrue(awaitPlayer { activity.findViewById<RecyclerView>(R.id.recentRV).isShown && activity.names(R.id.recentRV, R.id.stationName).size == 2 })
        // Row 1 was played last and row 0 first, so the most recent station leads the list.
        assertEquals(listOf("Metro News Talk", "Coastal Pop Radio"), activity.names(R.id.recentRV, R.id.stationName))
        // Back from recents returns to driver mode, which is why the favourites card is clicked
        // with open = false.
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(300)
        card(R.id.favoritesCard, R.id.favoritePage, open = false)
        // Cards for tab pages also move the bottom navigation's selection to the same id.
        assertEquals(R.id.favoritePage, activity.binding.bottomNavigation.selectedItemId)
        card(R.id.localCard, R.id.radioFragment)
        assertEquals(R.id.radioFragment, activity.binding.bottomNavigation.selectedItemId)
        card(R.id.searchCard, R.id.searchPage)
    }

    @Test
    @Config(shadows = [BassBoostShadow::class, EqualizerShadow::class])
    fun equalizerBandIsAppliedAndComesBack() {
        val activity = playFirstStation()
        val player = activity.findViewById<View>(R.id.playerFragmentContainer)
        player.findViewById<Toolbar>(R.id.playerToolbar).menu.performIdentifierAction(R.id.equalizerFragmentModule, 0)
        TestApp.settle(500)
        val first = equalizer(activity)
        // bandLevelRange[0] is the lowest level the effect allows, so progress maps onto levels as
        // lowest + progress.
        val lowest = first.equalizer!!.bandLevelRange[0]
        // For example, with a lowest level of -1500, progress 900 must set band 1 to -600.
        first.binding.seekBar2.progress = 900
        assertEquals((lowest + 900).toShort(), first.equalizer!!.getBandLevel(1))
        // Leaving the fragment must have saved the level, as the stored string is checked next.
        activity.findNavController(R.id.nav_host_fragment).popBackStack()
        TestApp.settle(500)
        assertTrue(TinyDB(activity).getString("equalizer_values").contains("${lowest + 900}"))
        player.findViewById<Toolbar>(R.id.playerToolbar).menu.performIdentifierAction(R.id.equalizerFragmentModule, 0)
        TestApp.settle(500)
        val again = equalizer(activity)
        assertEquals((lowest + 900).toShort(), again.equalizer!!.getBandLevel(1))
        // The reopened fragment restores both the effect's band level and the seek bar position
        // from what was stored.
        assertEquals(900, again.binding.seekBar2.progress)
    }

    /**
     * Finds the EqualizerFragment that owns the view holding equalizer_switch.
     */
    private fun equalizer(activity: Activity): EqualizerFragment = FragmentManager.findFragment(activity.findViewById(R.id.equalizer_switch))

    private fun playFirstStation(): Activity {
        val activity = TestApp.startMain().get()
        activity.findViewById<RecyclerView>(R.id.stationsRV).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Returns only after the queue is non-empty and the service has settled, so callers start
        // from a ready player.
        assertTrue(awaitPlayer { MediaServiceAccessor.getQueueSize() > 0 && settled() })
        return activity
    }
}
