/*
 * Holds one playable item with a mutable description, and EMPTY is a placeholder whose id is -1.
 */
package com.fm.radio.liveRadio.stations.domain.models

import model.BaseModel

import java.io.Serializable

data class Track(
    val id: Int,
    val title: String,
    val subTitle: String,
    val infoText: String,
    val icon: String,
    val stream: String,
    var description: String = ""
) : BaseModel(), Serializable {
    companion object {
        val EMPTY = Track(-1, "", "", "", "", "")
    }
}
