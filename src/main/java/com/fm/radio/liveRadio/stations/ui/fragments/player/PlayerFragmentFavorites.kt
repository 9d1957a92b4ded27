/*
 * Toggles whether the playing item is a favorite, choosing the radio or podcast store by
 * MediaServiceAccessor.radioType. Each branch logs an analytics event, flips isTrackFavorite,
 * saves or deletes the current track with the current time, then shows a toast. Any radioType
 * other than "radios" or "episodes" changes nothing.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlayerFragment.toggleFavorite() {
    /* Radio Favorites */
    if (MediaServiceAccessor.radioType == "radios") {

        logFirebaseEvent(context, "Radio_Tab_Clicked", "Favorite_Clicked")
        // When isTrackFavorite is true the track is saved, so this tap
        // removes it.
        if (isTrackFavorite) {
            // The flag is set before the store call, so it already holds the new state while that
            // call suspends.
            isTrackFavorite = false
            // currentTrack must be non-null here, since the !! throws a NullPointerException
            // otherwise.
            playerViewModel.favoriteRadios.deleteTrack(
                MediaServiceAccessor.currentTrack!!,
                System.currentTimeMillis()
            )
            // Switches to the main dispatcher for the toast, because the caller may be running
            // this on a background dispatcher.
            withContext(Dispatchers.Main) {
                showToast(requireContext(), getString(R.string.radio_removed_from_favorites))
            }
        } else {
            isTrackFavorite = true
            playerViewModel.favoriteRadios.saveTrack(
                MediaServiceAccessor.currentTrack!!,
                System.currentTimeMillis()
            )
            withContext(Dispatchers.Main) {
                showToast(requireContext(), getString(R.string.radio_added_to_favorites))
            }
        }
    }

    /* Podcast Favorites */
    if (MediaServiceAccessor.radioType == "episodes") {
        // Same steps as the radio branch, but with the podcast store, event name and messages.
        logFirebaseEvent(context, "Podcast_Clicked", "Favorite_Clicked")
        if (isTrackFavorite) {
            isTrackFavorite = false
            playerViewModel.favoritePodcasts.deleteTrack(
                MediaServiceAccessor.currentTrack!!,
                System.currentTimeMillis()
            )
            withContext(Dispatchers.Main) {
                showToast(requireContext(), getString(R.string.podcast_removed_from_favorites))
            }
        } else {
            isTrackFavorite = true
            playerViewModel.favoritePodcasts.saveTrack(
                MediaServiceAccessor.currentTrack!!,
                System.currentTimeMillis()
            )
            withContext(Dispatchers.Main) {
                showToast(requireContext(), getString(R.string.podcast_added_to_favorites))
            }
        }
    }
}
