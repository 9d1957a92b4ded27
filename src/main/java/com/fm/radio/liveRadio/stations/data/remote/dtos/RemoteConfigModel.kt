/*
 * Groups nine RemoteConfig entries under fixed JSON keys, so a single Gson parse yields all of
 * them, and gives each entry its own default.
 */
package com.fm.radio.liveRadio.stations.data.remote.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and keys missing from
 * the JSON keep these values. Interstitial entries default to enabled with no position, native
 * entries to enabled at position 0, and banner entries to disabled.
 */
@Keep
data class RemoteConfigModel(
    @SerializedName("country_selection_interstitial")
    val countrySelectionInterstitial: RemoteConfig = RemoteConfig(),
    @SerializedName("stations_interstitial")
    val stationsInterstitial: RemoteConfig = RemoteConfig(),
    @SerializedName("podcast_interstitial")
    val podcastInterstitial: RemoteConfig = RemoteConfig(),
    @SerializedName("languages_interstitial")
    val languagesInterstitial: RemoteConfig = RemoteConfig(),
    @SerializedName("genres_interstitial")
    val genresInterstitial: RemoteConfig = RemoteConfig(),
    @SerializedName("media_player_native")
    val mediaPlayerNative: RemoteConfig = RemoteConfig(isEnabled = true, position = 0),
    @SerializedName("media_player_banner")
    val mediaPlayerBanner: RemoteConfig = RemoteConfig(isEnabled = false, position = 0),
    @SerializedName("home_native")
    val homeNative: RemoteConfig = RemoteConfig(isEnabled = true, position = 0),
    @SerializedName("home_banner")
    val homeBanner: RemoteConfig = RemoteConfig(isEnabled = false, position = 0)
)
