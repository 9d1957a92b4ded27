/*
 * Ties the paged list's refresh state to the podcast page's view: the list's visibility, the
 * motionProgress indicator and the page's isReady flag. It runs once for each combined load state
 * it receives.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.fm.radio.liveRadio.stations.core.applyConstraintValue
import com.fm.radio.liveRadio.stations.core.isNetworkConnected

class SetAdapterLoadStateListener(
    private val recyclerView: RecyclerView,
    private val page: PodcastDetailsPage
) : (CombinedLoadStates) -> Unit {

    /**
     * Only the refresh state is read: Loading hides the list, and NotLoading or Error shows it again.
     */
    override fun invoke(combinedLoadStates: CombinedLoadStates) {
        when (combinedLoadStates.refresh) {
            is LoadState.NotLoading -> {
                recyclerView.visibility = View.VISIBLE
                page.binding?.apply {
                    // isReady becomes true only when a refresh finishes while the device is
                    // online; offline, the progress is hidden and isReady keeps its previous
                    // value.
                    if (page.requireContext().isNetworkConnected()) {
                        motionProgress.applyConstraintValue(View.GONE)
                        page.isReady = true
                    } else {
                        motionProgress.applyConstraintValue(View.GONE)
                    }
                }
            }
            is LoadState.Loading -> {
                recyclerView.visibility = View.GONE
                page.binding?.apply {
                }
            }
            is LoadState.Error -> {
                // An error still shows the list and hides the progress, but leaves isReady
                // unchanged.
                recyclerView.visibility = View.VISIBLE
                page.binding?.apply {
                    motionProgress.applyConstraintValue(View.GONE)
                }
            }
        }
    }
}
