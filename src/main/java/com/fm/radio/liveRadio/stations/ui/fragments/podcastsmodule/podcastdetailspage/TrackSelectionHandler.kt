/*
 * Reacts to a track selection by first updating the track state on the main thread. Then, for a
 * non-null track, it sets isPodcastFavorite by whether the list holds an equal copy and runs
 * onTrackAlreadyShown or onTrackNew on the main thread.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import com.fm.radio.liveRadio.stations.domain.models.Track
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PodcastDetailsPage.handleTrackSelected(
    fromPlayer: Boolean?,
    tracks: List<Track>,
    selectedTrack: Track?,
) {

    withContext(Dispatchers.Main) {
        updateTrackState(fromPlayer, this@handleTrackSelected, selectedTrack)
    }

    selectedTrack?.let {
        // Copy of the selected track, compared against the list by value
        val track = Track(
            id = it.id,
            title = it.title,
            subTitle = it.subTitle,
            infoText = it.infoText,
            icon = it.icon,
            stream = it.stream,
            description = it.description
        )
        // Matching relies on Track's equals, so the result depends on how Track defines equality.
        isPodcastFavorite = tracks.contains(track)

        if (isPodcastFavorite) {
            withContext(Dispatchers.Main) { onTrackAlreadyShown(this@handleTrackSelected) }
        } else {
            withContext(Dispatchers.Main) { onTrackNew(this@handleTrackSelected) }
        }
    }


}
