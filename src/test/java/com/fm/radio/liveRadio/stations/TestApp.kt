package com.fm.radio.liveRadio.stations

import android.os.Looper
import com.fm.radio.liveRadio.stations.core.catalogueAddress
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import storage.TinyDB

/** What the UI tests share: the app started on its home screen with the stand-in catalogue behind it. */
object TestApp {
    /** Runs the main looper while the app's background work (catalogue requests) goes on. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Device.deliverStartedServices()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** MainActivity as it opens after the first run, with the given country chosen (and the catalogue at another address, if given). */
    fun startMain(country: String = "US", catalogue: String? = null): ActivityController<MainActivity> {
        CatalogueStandIn.use()
        catalogue?.let { catalogueAddress = it }
        Device.bindMediaService()
        TinyDB(RuntimeEnvironment.getApplication()).apply {
            putBoolean("is_country_selected", true)
            putString("user_country", country)
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        return controller
    }
}
