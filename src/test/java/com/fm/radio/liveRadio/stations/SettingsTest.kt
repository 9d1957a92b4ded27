/*
 * Exercises the settings screen of MainActivity: language, preferred country, feedback form and
 * rating dialog. openSettings starts MainActivity for the US and navigates straight to
 * settingFragment, and the tests then click rows by id or by shown text, settling after each step.
 * The main controller is replaced when a test restarts the activity, so activity and nav are
 * getters that always read it afresh. Feedback submissions are checked by reading back what the
 * CatalogueStandIn server recorded at its forms endpoint, counting only forms that arrive after
 * the test starts.
 */
package com.fm.radio.liveRadio.stations

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import app.BaseApplication
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.core.utils.locale.LocaleHelper
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import java.net.URL
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import model.Country
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.TinyDB

/** The settings screen's language, country, feedback and rating. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Set by openSettings and reassigned in the country test after the restart, so it always holds
     * the live activity.
     */
    private lateinit var main: ActivityController<MainActivity>
    private val activity get() = main.get()
    private val nav get() = activity.findNavController(R.id.nav_host_fragment)

    /**
     * Navigation goes through the NavController rather than a click, so the settings page opens
     * without passing through the UI that leads to it.
     */
    private fun openSettings() {
        main = TestApp.startMain("US")
        nav.navigate(R.id.settingFragment)
        TestApp.settle(500)
    }

    /**
     * Depth-first over the view tree, returning the first TextView whose whole text equals the
     * given text, or null when none does.
     */
    private fun View.withText(text: String): View? =
        if ((this as? TextView)?.text?.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

    /** Clicks the row showing the text, as a finger on the text would. */
    private fun View.clickText(text: String) {
        // The !! fails the test at once if no view shows the text; the climb stops at the first
        // clickable ancestor, and the cast fails if it reaches a parent that is not a View.
        var v = withText(text)!!
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    /** A tap on the view at x, as a finger lifts from it. */
    private fun View.tap(x: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        // The touch goes straight to this view with event time 0, at half its height, so only x
        // chooses the point on it.
        dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, height / 2f, 0))
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        TestApp.settle(500)
    }

    @Test
    fun newLanguageIsStoredAndAppliedAndTheActivityRecreated() {
        // An exception left uncaught on this thread during the language switch is stored in crash;
        // the handler is removed again before the assertions.
        var crash: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        openSettings()
        click(R.id.appLanguageContainerId)
        // Keeps the activity from before the switch, so assertNotSame can show that a new instance
        // replaced it.
        val before = activity
        before.findViewById<View>(R.id.localeRecycler).clickText("French (Français)")
        // The tick in the selection toolbar confirms the chosen language.
        before.findViewById<Toolbar>(R.id.selectToolbar).menu.performIdentifierAction(R.id.selectMenuItem, 0)
        TestApp.settle()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertNull(crash)
        assertNotSame(before, activity)
        assertEquals("fr", LocaleHelper.getLanguage(activity))
        // The stored language and the locale of the new activity's resources must both be French.
        assertEquals("fr", activity.resources.configuration.locales[0].language)
        assertEquals("French (Français)", activity.findViewById<TextView>(R.id.languageNameText).text.toString())
        // A French string on screen shows that the recreated activity uses the French resources.
        assertNotNull(activity.window.decorView.withText("Langues de l'application"))
    }

    @Test
    fun newCountryIsStoredAndUsedByTheStationsTab() {
        // Both countries go into the DAO before settings opens, so the country dialog can list
        // Germany.
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        runBlocking {
            listOf(Country(1, "United States", "US", ""), Country(2, "Germany", "DE", ""))
                .forEach { app.component.countryDaoProvider.get().insertCountry(it) }
        }
        openSettings()
        click(R.id.preferredCountryContainerId)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.window!!.decorView.clickText("Germany")
        dialog.findViewById<View>(R.id.okayLanguageBtnID).performClick()
        TestApp.settle(200)
        val tinyDB = TinyDB(app)
        assertEquals("DE", tinyDB.getString("user_country"))
        assertEquals("Germany", tinyDB.getString("user_country_name"))
        // A country change finishes the activity and starts a new MainActivity carrying the
        // country_changed extra; the test builds that activity itself from the same intent.
        val restart = shadowOf(activity).nextStartedActivity
        assertTrue(activity.isFinishing && restart.hasExtra("country_changed"))
        val finished = main
        main = Robolectric.buildActivity(MainActivity::class.java, restart).setup()
        // as the system does, the finished activity goes once the new one is set up
        finished.pause().stop().destroy()
        // The long wait lets the station list for Germany load before a station is looked up by
        // name.
        TestApp.settle(2500)
        activity.findViewById<View>(R.id.stationsRV).clickText("Alpenwelle Pop")
        assertTrue(awaitPlayer { MediaServiceAccessor.isPlaying() })
    }

    @Test
    fun backOnSettingsAfterTheLanguagePageReturnsToTheRadioTab() {
        // each page adds its back handling a moment after it opens
        openSettings()
        TestApp.settle(1000)
        click(R.id.appLanguageContainerId)
        TestApp.settle(1000)
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(1000)
        assertEquals(R.id.settingFragment, nav.currentDestination?.id)
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.settle(500)
        assertFalse(activity.isFinishing)
        assertEquals(R.id.radioFragment, nav.currentDestination?.id)
    }

    /**
     * The decoded text is split at "},{" into one piece per recorded form, and only pieces with an
     * entry.option field are kept.
     */
    private fun received(): List<String> = URLDecoder.decode(URL("${CatalogueStandIn.base}/forms/received").readText(), "UTF-8")
        .split("},{").filter { "entry.option" in it }

    @Test
    fun feedbackWithTwoOptionsAndTextReachesTheFormEndpoint() {
        openSettings()
        click(R.id.feedbackContainerId)
        // The count of forms already recorded, so later checks look only at this test's
        // submissions.
        val sent = received().size
        click(R.id.btnSubmit)
        // Submitting with no option selected only shows a toast.
        assertEquals("Please select your issue from the given options.", ShadowToast.getTextOfLatestToast())
        listOf("Too many ads", "Others").forEach { activity.findViewById<View>(R.id.rvFeedback).clickText(it); TestApp.settle(100) }
        click(R.id.btnSubmit)
        // With options but no text, a different toast appears, nothing reaches the endpoint and
        // the feedback page stays open.
        assertEquals("Please describe your issue.", ShadowToast.getTextOfLatestToast())
        assertEquals(sent, received().size)
        assertEquals(R.id.feedbackPage, nav.currentDestination?.id)
        activity.findViewById<TextView>(R.id.textBox).text = "Stream stops at night"
        click(R.id.btnSubmit)
        TestApp.settle()
        val forms = received().drop(sent)
        // One form is sent per selected option, each carrying the same text, in the order the
        // options were picked.
        assertEquals(2, forms.size)
        assertTrue(forms[0].contains("entry.option=Too many ads&entry.text=Stream stops at night"))
        assertTrue(forms[1].contains("entry.option=Others&entry.text=Stream stops at night"))
        assertEquals(activity.getString(R.string.feedback_submitted_successfully), ShadowToast.getTextOfLatestToast())
        // A successful submission returns to the settings page.
        assertEquals(R.id.settingFragment, nav.currentDestination?.id)
    }

    @Test
    fun ratingBelowFourOpensFeedbackAndFourOrMoreTheStoreListing() {
        openSettings()
        // A second passes on SystemClock before each click on the rate row.
        SystemClock.sleep(1000)
        click(R.id.rateContainerId)
        // A tap at 30% of the bar's width gives a rating below four, which opens the feedback
        // page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ratingBar).run { tap(width * 0.3f) }
        TestApp.settle(500)
        assertEquals(R.id.feedbackPage, nav.currentDestination?.id)
        nav.popBackStack()
        TestApp.settle(500)
        SystemClock.sleep(1000)
        click(R.id.rateContainerId)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ratingBar).run { tap(width - 1f) }
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
    }
}
