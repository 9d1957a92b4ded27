/*
 * Returns the FirebaseRemoteConfig singleton after applying fetch settings and in-code defaults.
 * Reads made before any fetch succeeds fall back to these defaults. Neither asynchronous setter is
 * awaited.
 */
package com.fm.radio.liveRadio.stations.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import config.RemoteConfigDependency

import module.ConfigModule

object RemoteConfigProvider : ConfigModule {


    @JvmStatic
    fun providesFirebaseRemoteConfig(dependency: RemoteConfigDependency): FirebaseRemoteConfig {
        // The lazy block runs on first access inside apply, and 360000 seconds allows one fetch
        // per 100 hours.
        val configSettings by lazy {
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(360000)
                .build()
        }


        return FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(configSettings)
            // remote_ad_values_release defaults to JSON keyed by ad placement, each entry with id
            // and is_enabled, and native and banner entries also carry position.
            setDefaultsAsync(
                mapOf(
                    "in_app_update" to 0,
                    "remote_ad_values_release" to """{"country_selection_interstitial":{"id":"","is_enabled":true},"stations_interstitial":{"id":"","is_enabled":true},"podcast_interstitial":{"id":"","is_enabled":true},"languages_interstitial":{"id":"","is_enabled":true},"genres_interstitial":{"id":"","is_enabled":true},"media_player_native":{"id":"","is_enabled":true,"position":0},"media_player_banner":{"id":"","is_enabled":false,"position":0},"home_native":{"id":"","is_enabled":true,"position":0},"home_banner":{"id":"","is_enabled":false,"position":0}}"""
                )
            )
        }
    }
}
