/*
 * Handles the play button on the podcast details page. Before the page is ready, it only shows a
 * wait toast. Once playback has been started from here, marked by isRefreshing being true, clicks
 * toggle pause and resume on the media service. Otherwise, if there is a network connection, it
 * shows and expands the player, replaces the service queue with the adapter's loaded episodes and
 * plays from the first one.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import kotlinx.coroutines.launch

class PlayClickListener(val podcastDetailPage: PodcastDetailsPage) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (podcastDetailPage.isReady) {
            // This listener sets isRefreshing true after starting a queue. While it is true,
            // clicks toggle playback instead of rebuilding the queue.
            if (podcastDetailPage.podcastsDetailsViewModel.isRefreshing) {
                podcastDetailPage.updatePlayButton(true)
                if (MediaServiceAccessor.isPlaying()) {
                    MediaServiceAccessor.service?.pausePlayback()
                } else {
                    MediaServiceAccessor.service?.resumePlayback()
                }
            } else {
                // The network check and queue setup run in the page's lifecycle scope, so they are
                // dropped if that scope is cancelled.
                podcastDetailPage.lifecycleScope.launch {
                    if (
                        isNetworkConnected(podcastDetailPage.requireContext())
                    ) {
                        podcastDetailPage.mainActivity?.onPlayerShown()
                        podcastDetailPage.mainActivity?.expandPanel()

                        MediaServiceAccessor.setRadioType("episodes")
                        MediaServiceAccessor.clearQueue()
                        // Tag every episode with the id of the podcast selected in the main view model
                        for (track in podcastDetailPage.podcastAdapter.snapshot().items) {
                            // A null selected podcast gives the string "null" here, not a null id.
                            track.description =
                                podcastDetailPage.mainViewModel.selectedTrack.value?.id.toString()
                        }
                        // The service gets the list from the adapter snapshot, which holds only
                        // the episodes loaded so far.
                        MediaServiceAccessor.setQueue(
                            podcastDetailPage.podcastAdapter.snapshot().items
                        )
                        // Playback always starts at index 0, the first loaded episode.
                        MediaServiceAccessor.setCurrentIndex(0)
                        MediaServiceAccessor.restartPlayback()
                        // Marks playback as started, so the next click takes the pause or resume
                        // branch above.
                        podcastDetailPage.podcastsDetailsViewModel.isRefreshing = true
                        podcastDetailPage.updatePlayButton(false)
                    } else {
                        showToast(
                            podcastDetailPage.requireContext(),
                            podcastDetailPage.getString(R.string.network_error)
                        )
                    }
                }
            }
        } else {
            showToast(podcastDetailPage.requireContext(), "Loading data, please wait.")
        }
    }
}
