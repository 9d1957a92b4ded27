/*
 * Holds one remotely configured entry parsed by Gson: an id, an enabled flag (default true) and an
 * optional position.
 */
package com.fm.radio.liveRadio.stations.data.remote.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteConfig(
    @SerializedName("id")
    var id: String ="",
    @SerializedName("is_enabled")
    var isEnabled: Boolean = true,
    @SerializedName("position")
    var position:Int? = null
)
