/*
 * Serializable category summary: id, name, track count as text, and icon.
 */
package com.fm.radio.liveRadio.stations.domain.models

import java.io.Serializable

data class TracksByCategories(
    val id: Int,
    val name: String,
    val numberOfTracks: String,
    val icon: String
) : Serializable
