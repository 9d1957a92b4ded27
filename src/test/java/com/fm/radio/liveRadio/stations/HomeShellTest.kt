/*
 * Starts MainActivity through TestApp and checks the home shell: bottom navigation switching the
 * nav host's primary fragment, and a queue set directly on MediaServiceAccessor raising the mini
 * player. It also checks that destroying the activity unbinds and unregisters, that back on the
 * Radio tab asks before finishing, and that the toolbar's share item works. The assertions read
 * Robolectric's shadows for receivers, unbound connections, the latest dialog and started
 * activities.
 */
package com.fm.radio.liveRadio.stations

import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.domain.models.Track
import com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.favoritepage.FavoritePage
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments.PodcastFragment
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments.RadioFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import playback.PlaybackStateReceiver

/** The home shell's bottom navigation, back on the Radio tab, the toolbar's share, the mini player. */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {

    @Test
    fun bottomNavigationSwitchesTabsAndBackReturns() {
        val main = TestApp.startMain().get()
        val navHost = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The nav host's primary navigation fragment is the page on screen.
        fun shown() = navHost.childFragmentManager.primaryNavigationFragment!!
        assertTrue(shown() is RadioFragment)
        main.findViewById<View>(R.id.podcastFragment2).performClick()
        TestApp.settle(500)
        assertTrue(shown() is PodcastFragment)
        main.findViewById<View>(R.id.favoritePage).performClick()
        TestApp.settle(500)
        assertTrue(shown() is FavoritePage)
        // Back from Favourites goes to the Radio tab, not to the Podcasts tab opened before it,
        // and the bottom navigation follows.
        main.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(500)
        assertTrue(shown() is RadioFragment)
        assertEquals(R.id.radioFragment, main.binding.bottomNavigation.selectedItemId)
    }

    @Test
    fun queuedTrackShowsMiniPlayerWithItsTitle() {
        val main = TestApp.startMain().get()
        val base = CatalogueStandIn.base
        // The type, a one-track queue and index 0 are set on the accessor directly, with no row
        // tapped.
        MediaServiceAccessor.setRadioType("radios")
        MediaServiceAccessor.setQueue(listOf(Track(1, "Sunrise Hits 101", "Pop", "English", "$base/media/radio_1.png", "$base/media/radio_1.wav")))
        MediaServiceAccessor.setCurrentIndex(0)
        TestApp.settle(1000)
        // A positive peek height means the sheet shows its collapsed mini player.
        assertTrue(main.bottomSheetBehavior.peekHeight > 0)
        assertEquals("Sunrise Hits 101", main.findViewById<TextView>(R.id.miniPlayerTitle).text.toString())
    }

    @Test
    fun destroyedMainActivityUnbindsTheServiceAndUnregistersItsReceiver() {
        val controller = TestApp.startMain()
        val main = controller.get()
        val app = RuntimeEnvironment.getApplication()
        // Counts PlaybackStateReceiver registrations on the application.
        fun receivers() = shadowOf(app).registeredReceivers.count { it.broadcastReceiver is PlaybackStateReceiver }
        assertEquals(1, receivers())
        // The lifecycle is driven in order: pause, stop, destroy.
        controller.pause().stop().destroy()
        assertEquals(0, receivers())
        // Exactly one service connection was unbound.
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
        // Every key is cast to ContextWrapper, and none may wrap the destroyed activity, so the
        // accessor keeps no connection for it.
        assertTrue(MediaServiceAccessor.connectionsByContext.keys.none { (it as ContextWrapper).baseContext === main })
    }

    @Test
    fun backOnTheRadioTabAfterATabSwitchAsksForARatingAndThenFinishes() {
        val main = TestApp.startMain().get()
        main.findViewById<View>(R.id.podcastFragment2).performClick()
        TestApp.settle(300)
        main.findViewById<View>(R.id.radioFragment).performClick()
        // the pages' back callbacks are added a moment after they start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The first back on the Radio tab opens the exit dialog instead of finishing.
        main.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(300)
        assertFalse(main.isFinishing)
        val exitDialog = ShadowDialog.getLatestDialog()
        assertTrue(exitDialog.isShowing)
        exitDialog.findViewById<View>(R.id.cancelBtn).performClick()
        // Once the dialog is cancelled, the next back finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun toolbarShareWithFriendsOpensTheShareChooser() {
        val main = TestApp.startMain().get()
        val menu = main.findViewById<Toolbar>(R.id.toolbarRadio).menu as MenuBuilder
        // The item is found by its English title text, so the test depends on the default locale.
        menu.performItemAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == "Share with friends" }, 0)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps an ACTION_SEND intent whose text must end with the app's package name.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(main.packageName))
    }
}
