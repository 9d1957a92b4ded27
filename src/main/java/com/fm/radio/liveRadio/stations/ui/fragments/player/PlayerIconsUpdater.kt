/*
 * Sets the fragment's favourite flag and heart icon for the media service's current track by
 * checking whether the favourites list contains it. The icon changes are switched onto the main
 * dispatcher, so callers can run invoke on a background dispatcher.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.domain.models.Track
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerIconsUpdater(private val fragment: PlayerFragment) {
    suspend operator fun invoke(
        favorites: List<Track>,
        history: List<Track>
    ) {
        // Each !! throws if the service holds no current track, so this must only be called while
        // a track is set.
        val track = Track(
            id = MediaServiceAccessor.currentTrack!!.id,
            title = MediaServiceAccessor.currentTrack!!.title,
            subTitle = MediaServiceAccessor.currentTrack!!.subTitle,
            infoText = MediaServiceAccessor.currentTrack!!.infoText,
            icon = MediaServiceAccessor.currentTrack!!.icon,
            stream = MediaServiceAccessor.currentTrack!!.stream
        )
        val isFavorite = favorites.contains(MediaServiceAccessor.currentTrack!!)
        // Only the favourites decide the heart: a track that was merely listened to is not saved.
        fragment.isTrackFavorite = isFavorite

        if (isFavorite) {
            withContext(Dispatchers.Main) { setFilledFavoriteIcon(fragment) }
        } else {
            withContext(Dispatchers.Main) { setFavoriteIcon(fragment) }
        }
    }
}
