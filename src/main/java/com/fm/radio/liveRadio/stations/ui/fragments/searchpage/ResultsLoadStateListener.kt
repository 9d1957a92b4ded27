/*
 * Drives the search page from the refresh state of the results paging data. Append and prepend
 * progress are ignored. Loading hides the results list, shows the progress bar and clears the
 * empty flag. NotLoading reshows the list, and Error keeps whatever visibility the list had. Both
 * of those settle the empty flag and, for errors, the noInternet view from the results adapter's
 * snapshot size and current connectivity.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.fm.radio.liveRadio.stations.core.isNetworkConnected

internal class ResultsLoadStateListener(
    private val view: RecyclerView,
    private val page: SearchPage
) : (CombinedLoadStates) -> Unit {

    override fun invoke(combinedStates: CombinedLoadStates) {
        val loadState = combinedStates.refresh
        when (loadState) {
            is LoadState.NotLoading -> {
                view.visibility = View.VISIBLE
                page.hideFooter()
                // Only an empty snapshot with a live connection yields isEmpty = true. For
                // example, 0 items online gives true, 0 items offline gives false, and 12 items
                // give false.
                if (page.resultsAdapter.snapshot().size <= 0) {
                    if (!page.requireContext().isNetworkConnected()) {
                        page.updateEmptyState(isEmpty = false)
                    } else {
                        page.updateEmptyState(isEmpty = true)
                    }
                } else {
                    page.updateEmptyState(isEmpty = false)
                }
            }
            is LoadState.Loading -> {
                view.visibility = View.GONE
                page.binding?.progressBar?.visibility = View.VISIBLE
                page.updateEmptyState(isEmpty = false)
            }
            is LoadState.Error -> {
                page.hideFooter()
                // When items are already loaded, a failed refresh only clears the empty flag and
                // leaves noInternet as it was.
                if (page.resultsAdapter.snapshot().size <= 0) {
                    if (!page.requireContext().isNetworkConnected()) {
                        page.updateEmptyState(isEmpty = false)
                        page.binding?.noInternet?.visibility = View.VISIBLE
                    } else {
                        page.updateEmptyState(isEmpty = true)
                        page.binding?.noInternet?.visibility = View.GONE
                    }
                } else {
                    page.updateEmptyState(isEmpty = false)
                }
            }
        }
    }
}
