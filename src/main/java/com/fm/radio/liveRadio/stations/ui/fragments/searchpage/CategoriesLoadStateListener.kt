/*
 * Turns the refresh part of a paging load state into the search page's visible state for the
 * categories list. Loading hides the list, shows the progress bar and passes false to
 * updateEmptyState. NotLoading and Error both call hideFooter, then choose the empty flag from the
 * categories adapter's snapshot and the network status. Append and prepend states are never read.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.fm.radio.liveRadio.stations.core.isNetworkConnected

internal class CategoriesLoadStateListener(
    private val view: RecyclerView,
    private val page: SearchPage
) : (CombinedLoadStates) -> Unit {

    override fun invoke(loadStates: CombinedLoadStates) {
        val refreshState = loadStates.refresh

        when (refreshState) {
            is LoadState.NotLoading -> {
                view.visibility = View.VISIBLE
                page.hideFooter()
                // A snapshot size is never negative, so this is a zero-items test. With zero
                // items, true is passed only while connected; offline it passes false.
                if (page.categoriesAdapter.snapshot().size <= 0) {
                    if (!page.requireContext().isNetworkConnected()) {
                        page.updateEmptyState(false)
                    } else {
                        page.updateEmptyState(true)
                    }
                } else {
                    page.updateEmptyState(false)
                }
            }
            is LoadState.Loading -> {
                view.visibility = View.GONE
                page.binding?.progressBar?.visibility = View.VISIBLE
                page.updateEmptyState(false)
            }
            is LoadState.Error -> {
                // Unlike NotLoading, this branch leaves the list's visibility as it was and also
                // sets noInternet. It is shown when offline with no items, gone when online with
                // no items, and untouched when items exist.
                page.hideFooter()
                if (page.categoriesAdapter.snapshot().size <= 0) {
                    if (!page.requireContext().isNetworkConnected()) {
                        page.updateEmptyState(false)
                        page.binding?.noInternet?.visibility = View.VISIBLE
                    } else {
                        page.updateEmptyState(true)
                        page.binding?.noInternet?.visibility = View.GONE
                    }
                } else {
                    page.updateEmptyState(isEmpty = false)
                }
            }
        }
    }
}
