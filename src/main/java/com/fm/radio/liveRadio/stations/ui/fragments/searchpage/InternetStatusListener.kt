/*
 * Reacts to connectivity changes on the search page. An Available status re-enables the search
 * field, attaches a new text watcher and hides the no-internet view, then after a short delay
 * opens the keyboard only if the results, languages and categories adapters are all empty.
 * Unavailable or Lost always hides the footer, but blocks the field only when those three adapters
 * are empty. Both coroutines run on the main thread in the page's view lifecycle scope, and a null
 * or any other status does nothing.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.databinding.SearchPageBinding
import com.fm.radio.liveRadio.stations.core.hideKeyboard
import com.fm.radio.liveRadio.stations.core.showKeyboard
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver.InternetStatus.Available as AVAILABLE
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver.InternetStatus.Lost as LOST
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver.InternetStatus.Unavailable as UNAVAILABLE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * As a function type from a nullable status to Unit, an instance can be passed wherever such a
 * lambda callback is expected.
 */
class InternetStatusListener(
    private val binding: SearchPageBinding,
    private val page: SearchPage
) : (ConnectivityObserver.InternetStatus?) -> Unit {

    override fun invoke(status: ConnectivityObserver.InternetStatus?) {
        when (status) {

            AVAILABLE -> {
                // Enable search input & listener
                page.binding?.searchText?.isEnabled = true
                // A new watcher instance is added on each Available status, and nothing in this
                // listener removes earlier ones.
                binding.searchText.addTextChangedListener(page.SearchTextWatcher())
                binding.noInternet.isVisible = false

                // Delay focus a bit, in the view's scope so a page left meanwhile is not touched
                page.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

                    // Waits 200 ms before reading the adapter counts and touching focus.
                    delay(200)

                    // Show keyboard only if there’s no content
                    val hasResults = page.resultsAdapter.itemCount > 0
                    val hasLangs = page.languagesAdapter.itemCount > 0
                    val hasCategories = page.categoriesAdapter.itemCount > 0

                    // Counts of, for example, 0, 3 and 0 give a false condition, so no keyboard
                    // opens.
                    if (!hasResults && !hasLangs && !hasCategories) {
                        // The non-null assertion throws if the page binding is null at this point.
                        page.requireContext().showKeyboard(page.binding?.searchText!!)
                    }

                    // Make the search input focusable again
                    page.binding?.searchText?.apply {
                        isFocusable = true
                        isFocusableInTouchMode = true
                    }
                }
            }

            UNAVAILABLE, LOST -> {
                // The footer is hidden even when content is still shown.
                page.hideFooter()
                page.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

                    val hasResults = page.resultsAdapter.itemCount > 0
                    val hasLangs = page.languagesAdapter.itemCount > 0
                    val hasCategories = page.categoriesAdapter.itemCount > 0

                    // When any list has items, the field stays enabled and the no-internet view
                    // stays as it was.
                    if (!hasResults && !hasLangs && !hasCategories) {
                        // Disable the search input
                        page.binding?.searchText?.isEnabled = false
                        binding.noInternet.isVisible = true

                        // Hide keyboard and update the empty state
                        page.requireContext().hideKeyboard(page.binding?.searchText!!)
                        page.updateEmptyState(false)
                    }
                }
            }

            else -> {}
        }
    }
}
