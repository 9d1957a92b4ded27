/*
 * Sets the favorite button to the filled icon; nothing happens if the binding or the button is
 * null.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import com.fm.radio.liveRadio.stations.R

suspend fun PodcastDetailsPage.showFavoriteFilledIcon() {
    this@showFavoriteFilledIcon.binding?.apply {
        favoriteButton?.setImageResource(R.drawable.ic_fav_fill_podcast_details)
    }
}
