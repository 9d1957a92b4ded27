/*
 * Application entry point that, on process start, renews the FCM topic subscriptions, runs
 * LocaleHelper, fetches remote config and logs an app_open event.
 */
package com.fm.radio.liveRadio.stations

import app.BaseApplication
import app.di2.RemoteConfigFetchListener
import com.example.fcm.FCMService
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.core.utils.locale.LocaleHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import storage.TinyDB
import javax.inject.Inject

class InternetRadio : BaseApplication() {

    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var tinyDB: TinyDB


    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate() {
        super.onCreate()

        // Subscribes to topics; the stored update prompt is shown by the first activity.
        FCMService.UpdateDialogHelper.showUpdateDialog(null)

        LocaleHelper.onAttach(this)

        // Fetches and activates remote config in one task; remoteConfig must already be injected
        // here or the lateinit access throws.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(RemoteConfigFetchListener(this) {
            })

        logFirebaseEvent(this,"app_open","app_open")
    }
}
