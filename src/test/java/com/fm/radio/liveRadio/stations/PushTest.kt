/*
 * Builds FCMService with Robolectric and passes it RemoteMessage objects made from a Bundle of
 * string pairs, then checks what the app does with them. The update test pushes a prompt and
 * starts SplashActivity, then reads the dialog it shows. The promo test reads the notifications
 * recorded by the shadow NotificationManager. The Picasso provider is set up before each test and
 * the UpdatePreferences holder is reset after each.
 */
package com.fm.radio.liveRadio.stations

import android.app.NotificationManager
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.example.fcm.FCMService
import com.example.fcm.R as FcmR
import com.fm.radio.liveRadio.stations.ui.activities.splash.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import update.UpdatePreferences

/** Push messages delivered to FCMService, as the push service delivers them. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * The application context, used for its package name, its notification manager and for
     * inflating the notification's view.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Picasso takes its context from its provider, which the system creates at start (Robolectric does not). */
    @Before
    fun createProviders() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    private fun push(vararg data: Pair<String, String>) {
        // Each pair becomes a string extra, which RemoteMessage reads as its data.
        val bundle = Bundle().apply { data.forEach { putString(it.first, it.second) } }
        // setupService creates a new service and runs its onCreate before each message.
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage(bundle))
        TestApp.settle(300)
    }

    /** The stored prompt lives in a process-wide holder: later tests start without it. */
    @After
    fun forgetPrompt() {
        UpdatePreferences.instance = null
    }

    @Test
    fun updateMessageIsShownAtTheNextStartCancelableAsTheMessageSays() {
        CatalogueStandIn.use()
        // Both values run in one test, so the second push's text must be the one the second splash
        // shows.
        for (cancelable in listOf(true, false)) {
            push("update_msg" to "Version $cancelable is out", "app_url" to "market://details?id=${app.packageName}",
                "is_cancelable" to "$cancelable")
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            // The latest dialog is the one the splash just started, so each pass reads its own
            // dialog.
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            assertEquals("Version $cancelable is out", dialog.findViewById<TextView>(FcmR.id.msg).text.toString())
            // is_cancelable is sent as the text true or false; the dialog's cancelable flag must
            // match it.
            assertEquals(cancelable, shadowOf(dialog).isCancelable)
        }
    }

    @Test
    fun promoMessagePostsTheNotificationOnlyWhenItsAppIsMissing() {
        CatalogueStandIn.use()
        // A store link prefix; the package name appended to it decides the case.
        val store = "https://play.google.com/store/apps/details?id="
        val promo = arrayOf("icon" to "${CatalogueStandIn.base}/media/icon.png", "title" to "Podcast Hub",
            "short_desc" to "Every podcast", "long_desc" to "Thousands of shows", "feature" to "${CatalogueStandIn.base}/media/feature.png")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        push(*promo, "app_url" to store + app.packageName)
        // With the app's own package, which is installed since it is running, nothing is posted.
        assertEquals(0, notifications.allNotifications.size)
        push(*promo, "app_url" to store + "com.example.podcasthub")
        // single() fails on zero or several notifications; the content RemoteViews are applied
        // under a FrameLayout so their text fields can be read.
        val view = notifications.allNotifications.single().contentView.apply(app, FrameLayout(app))
        assertEquals("Podcast Hub", view.findViewById<TextView>(FcmR.id.tv_title).text.toString())
        assertEquals("Every podcast", view.findViewById<TextView>(FcmR.id.tv_short_desc).text.toString())
        assertEquals("Thousands of shows", view.findViewById<TextView>(FcmR.id.tv_long_desc).text.toString())
    }
}
