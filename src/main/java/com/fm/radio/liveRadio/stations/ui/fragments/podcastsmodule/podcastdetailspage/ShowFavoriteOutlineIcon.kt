/*
 * Sets the favorite button to the outline icon; nothing happens if the binding or the button is
 * null.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import com.fm.radio.liveRadio.stations.R

suspend fun PodcastDetailsPage.showFavoriteOutlineIcon() {
    this@showFavoriteOutlineIcon.binding?.apply {
        favoriteButton?.setImageResource(R.drawable.ic_fav_podcast_details)
    }
}
