/*
 * Follows a first run from SplashActivity to MainActivity. startSplash builds the splash, waits,
 * clicks the start button and waits again, after which the country list is on screen. Each test
 * then picks a country or none and presses the tick, and checks what TinyDB stored under
 * user_country, user_country_name and is_country_selected, and that the splash asked for
 * MainActivity. Two tests change the surroundings first: one points catalogueAddress at an address
 * that is expected to refuse connections, and one removes the active network.
 */
package com.fm.radio.liveRadio.stations

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fm.radio.liveRadio.stations.core.catalogueAddress
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import com.fm.radio.liveRadio.stations.ui.activities.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import storage.TinyDB

/** The first run from the splash through the country list to MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Each read makes a new TinyDB over the application, so values are read from storage at the
     * moment of the assertion.
     */
    private val tinyDB get() = TinyDB(RuntimeEnvironment.getApplication())

    private fun startSplash(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestApp.settle(1500)
        splash.findViewById<View>(R.id.btnStart).performClick()
        TestApp.settle(1500)
        return splash
    }

    /**
     * Depth-first, giving the first TextView whose text equals the given text exactly, or null.
     */
    private fun viewWithText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Reads the next activity the splash started and checks only its component class.
     */
    private fun assertMainStarted(splash: Activity) =
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)

    @Test
    fun pickedCountryIsStoredAndMainOpens() {
        CatalogueStandIn.use()
        val splash = startSplash()
        // The row is the text's parent, so the click goes to the list row and not to the label.
        val row = viewWithText(splash.window.decorView, "United States")!!
        (row.parent as View).performClick()
        splash.findViewById<View>(R.id.selectMenuItem).performClick()
        TestApp.settle(500)
        assertEquals("US", tinyDB.getString("user_country"))
        assertEquals("United States", tinyDB.getString("user_country_name"))
        assertTrue(tinyDB.getBoolean("is_country_selected", false))
        assertMainStarted(splash)
    }

    @Test
    fun tickWithoutPickingGoesOnAsPreferNotToSay() {
        CatalogueStandIn.use()
        val splash = startSplash()
        assertTrue(viewWithText(splash.window.decorView, "Germany") != null)
        // The tick is pressed with no country picked, although the list is shown.
        splash.findViewById<View>(R.id.selectMenuItem).performClick()
        TestApp.settle(500)
        // With no pick, the country code is stored empty and the name as the prefer_not_to_say
        // string.
        assertEquals("", tinyDB.getString("user_country"))
        assertEquals(splash.getString(R.string.prefer_not_to_say), tinyDB.getString("user_country_name"))
        assertTrue(tinyDB.getBoolean("is_country_selected", false))
        assertMainStarted(splash)
    }

    @Test
    fun unreachableCatalogueShowsToast() {
        // CatalogueStandIn is not used here, and the catalogue address is one that is expected to
        // refuse the connection.
        catalogueAddress = "http://127.0.0.1:1/query"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestApp.settle(1500)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The server connection failed"))
        // After the failure the splash shows a toast and stays open.
        assertFalse(splash.isFinishing)
    }

    @Test
    fun offlineStartGoesOnWithPlaceholderCountry() {
        CatalogueStandIn.use()
        val app = RuntimeEnvironment.getApplication()
        // With no active network reported, the start still goes on to MainActivity with an empty
        // code and the prefer_not_to_say name.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = startSplash()
        assertEquals(splash.getString(R.string.prefer_not_to_say), tinyDB.getString("user_country_name"))
        assertEquals("", tinyDB.getString("user_country"))
        assertMainStarted(splash)
    }
}
