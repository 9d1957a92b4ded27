package com.fm.radio.liveRadio.stations

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.domain.models.Track
import com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.favoritepage.FavoritePage
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments.PodcastFragment
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments.RadioFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J4, J9: the home shell's bottom navigation and the mini player. */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {

    @Test
    fun bottomNavigationSwitchesTabsAndBackReturns() {
        val main = TestApp.startMain().get()
        val navHost = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fun shown() = navHost.childFragmentManager.primaryNavigationFragment!!
        assertTrue(shown() is RadioFragment)
        main.findViewById<android.view.View>(R.id.podcastFragment2).performClick()
        TestApp.settle(500)
        assertTrue(shown() is PodcastFragment)
        main.findViewById<android.view.View>(R.id.favoritePage).performClick()
        TestApp.settle(500)
        assertTrue(shown() is FavoritePage)
        main.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(500)
        assertTrue(shown() is RadioFragment)
        assertEquals(R.id.radioFragment, main.binding.bottomNavigation.selectedItemId)
    }

    @Test
    fun queuedTrackShowsMiniPlayerWithItsTitle() {
        val main = TestApp.startMain().get()
        val base = CatalogueStandIn.base
        MediaServiceAccessor.setRadioType("radios")
        MediaServiceAccessor.setQueue(listOf(Track(1, "Sunrise Hits 101", "Pop", "English", "$base/media/radio_1.png", "$base/media/radio_1.wav")))
        MediaServiceAccessor.setCurrentIndex(0)
        TestApp.settle(1000)
        assertTrue(main.bottomSheetBehavior.peekHeight > 0)
        assertEquals("Sunrise Hits 101", main.findViewById<TextView>(R.id.miniPlayerTitle).text.toString())
    }
}
