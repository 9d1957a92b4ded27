/*
 * Shows a paged list in languageRV and switches between loader, placeholder, no-internet and
 * connection-lost views, driven by paging load states and the connectivity status. setupViews
 * wraps the adapter with loading header and footer and registers one load-state listener that
 * feeds updateViewState. It also starts collecting paged data only when connectivity reports the
 * status with ordinal 0. A delayed job turns a refresh that is still running after 8 seconds into
 * the connection-lost view. Category clicks navigate through the enclosing nav host, and onResume
 * retries loading when the list is empty.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.languagespage

import app.ui.LanguageAdapter
import app.ui.LoadStateAdapter as LoaderStateAdapter
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.core.utils.ListDataStatus
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments.RadiosViewModel
import databinding.LanguagesPageBinding
import directions.CategoryAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.RetryClickListener

class LanguagesPage : Hilt_LanguagesPage<LanguagesPageBinding>(), LanguageAdapter.OnCategoryClickListener {

    /**
     * Held by the fragment rather than the view, so its items survive view recreation;
     * updateViewState reads its snapshot size to tell an empty list from a filled one.
     */
    internal val adapter = LanguageAdapter(this)
    /**
     * Scoped to the activity, so the paged flow and languagesCount are shared with other fragments
     * of that activity.
     */
    private val viewModel: RadiosViewModel by activityViewModels()
    /**
     * The pending 8-second check; it is cancelled and replaced on every new Loading state, so only
     * the latest refresh can trigger the error view.
     */
    private var loadJob: Job? = null
    /**
     * The collector that feeds the adapter; it is cancelled before a new one starts, so no more
     * than one collector submits pages at a time.
     */
    private var pagesJob: Job? = null
    /**
     * Kept so the listener can be removed from the long-lived adapter before a new one is added.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * True from a refresh Loading state until its NotLoading or Error state; the delayed check and
     * the offline branch both read it.
     */
    private var isLoading = false

    companion object {
        private const val defaultPage = 0
        /**
         * Does nothing when binding is null. Each branch hides the views of the other states and
         * chooses the list or the empty-state view by snapshot size. For example, InternetDown
         * with 20 items keeps the list visible and hides internetLost, while with 0 items it shows
         * internetLost instead. Statuses not listed fall through to else and leave the views
         * unchanged.
         */
        fun updateViewState(fragment: LanguagesPage, state: ListDataStatus) =
            fragment.binding?.run {
                when (state) {
                    ListDataStatus.Loading -> {
                        // The loader appears only over an empty list, but the list views are
                        // hidden in both cases.
                        if (fragment.adapter.snapshot().size <= 0) {
                            loader.root.visibility = View.VISIBLE
                        }
                        languageRVTitle.visibility = View.GONE
                        languageRV.visibility = View.GONE
                        stationsListPlaceholder.visibility = View.GONE
                        stationsListPlaceholderText.visibility = View.GONE
                        stationsListPlaceholderSubText.visibility = View.GONE
                        noInternet.root.visibility = View.GONE
                        internetLost.root.visibility = View.GONE
                    }

                    ListDataStatus.NotLoaded -> {
                        loader.root.visibility = View.GONE
                        internetLost.root.visibility = View.GONE
                        noInternet.root.visibility = View.GONE
                        // A refresh that finished with no items shows the placeholder texts
                        // instead of an empty list.
                        if (fragment.adapter.snapshot().size <= 0) {
                            languageRVTitle.visibility = View.GONE
                            languageRV.visibility = View.GONE
                            stationsListPlaceholder.visibility = View.VISIBLE
                            stationsListPlaceholderText.visibility = View.VISIBLE
                            stationsListPlaceholderSubText.visibility = View.VISIBLE
                        } else {
                            languageRVTitle.visibility = View.VISIBLE
                            languageRV.visibility = View.VISIBLE
                            stationsListPlaceholder.visibility = View.GONE
                            stationsListPlaceholderText.visibility = View.GONE
                            stationsListPlaceholderSubText.visibility = View.GONE
                        }
                    }

                    ListDataStatus.InternetDown -> {
                        loader.root.visibility = View.GONE
                        stationsListPlaceholder.visibility = View.GONE
                        stationsListPlaceholderText.visibility = View.GONE
                        stationsListPlaceholderSubText.visibility = View.GONE
                        noInternet.root.visibility = View.GONE
                        if (fragment.adapter.snapshot().size <= 0) {
                            languageRVTitle.visibility = View.GONE
                            languageRV.visibility = View.GONE
                            internetLost.root.visibility = View.VISIBLE
                        } else {
                            languageRVTitle.visibility = View.VISIBLE
                            languageRV.visibility = View.VISIBLE
                            internetLost.root.visibility = View.GONE
                        }
                    }

                    ListDataStatus.InternetNotAvailable -> {
                        loader.root.visibility = View.GONE
                        stationsListPlaceholder.visibility = View.GONE
                        stationsListPlaceholderText.visibility = View.GONE
                        stationsListPlaceholderSubText.visibility = View.GONE
                        internetLost.root.visibility = View.GONE
                        if (fragment.adapter.snapshot().size <= 0) {
                            languageRVTitle.visibility = View.GONE
                            languageRV.visibility = View.GONE
                            noInternet.root.visibility = View.VISIBLE
                        } else {
                            languageRVTitle.visibility = View.VISIBLE
                            languageRV.visibility = View.VISIBLE
                            noInternet.root.visibility = View.GONE
                        }
                    }

                    else -> Unit
                }
            }
    }

    override val bindingInflater: (LayoutInflater) -> LanguagesPageBinding
        get() = LanguagesPageBinding::inflate

    override fun hideSpace() {
        binding?.space?.visibility = View.GONE
    }

    override fun setupViews() {
        binding?.apply {
            languageRV.apply {
                // RecyclerView holds the combined adapter, while load-state listeners and
                // submitData go to the inner adapter.
                adapter = this@LanguagesPage.adapter.withLoadStateHeaderAndFooter(
                    header = LoaderStateAdapter(),
                    footer = LoaderStateAdapter()
                )
            }
            // The adapter outlives the view, so the listener added with an earlier view goes first.
            loadStateListener?.let { this@LanguagesPage.adapter.removeLoadStateListener(it) }
            // Only the refresh state is examined, so append and prepend states do not change the
            // page views here.
            loadStateListener = { loadState ->
                when (loadState.refresh) {
                    is LoadState.NotLoading -> {
                        isLoading = false
                        updateViewState(
                            this@LanguagesPage,
                            ListDataStatus.NotLoaded
                        )
                    }

                    is LoadState.Loading -> {
                        isLoading = true
                        updateViewState(
                            this@LanguagesPage,
                            ListDataStatus.Loading
                        )
                        // Shows the connection-lost view if the list is still empty after 8 seconds
                        loadJob?.cancel()
                        // Launched in the fragment's lifecycleScope rather than the view's, so the
                        // timer is not tied to the current view.
                        loadJob = lifecycleScope.launch {
                            delay(8000)
                            // The error view is shown only if the refresh is still in progress by
                            // then. A finished refresh has set the views itself.
                            if ((adapter.snapshot().size <= 0) and isLoading) {
                                updateViewState(
                                    this@LanguagesPage,
                                    ListDataStatus.InternetDown
                                )
                            }
                        }
                    }

                    is LoadState.Error -> {
                        isLoading = false
                        updateViewState(
                            this@LanguagesPage,
                            ListDataStatus.InternetDown
                        )
                    }
                }
                binding?.internetLost?.retryButton?.setOnClickListener(
                    RetryClickListener(this@LanguagesPage)
                )
            }
            // The listener is not null here because it was assigned just above.
            this@LanguagesPage.adapter.addLoadStateListener(loadStateListener!!)
            noInternet.buttonConnect.setOnClickListener {
                openWifiSettings()
            }
            // With a count of 12, the title reads the available_languages string followed by "
            // (12)".
            viewModel.languagesCount.observe(viewLifecycleOwner) { count ->
                languageRVTitle.text = getString(R.string.available_languages) + " ($count)"
            }
            // The bottom space is shown only while mainViewModel reports loading.
            mainViewModel.isLoading.observe(viewLifecycleOwner) {
                if (it) space.visibility = View.VISIBLE else space.visibility = View.GONE
            }
        }
        binding?.apply {
            observeInternetStatus(requireContext(), viewLifecycleOwner).observe(viewLifecycleOwner) { status ->
                // Statuses are matched by their declaration order in ConnectivityObserver.InternetStatus
                when (status?.ordinal) {
                    // Paged data starts being collected into the adapter only once this status
                    // arrives, by one collector tied to this view. collectLatest drops a page that
                    // is still being submitted when a newer one comes in.
                    0 -> {
                        pagesJob?.cancel()
                        // Runs in the view lifecycle scope, so collection stops when the view is
                        // destroyed.
                        pagesJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            viewModel.countriesPaged.collectLatest {
                                adapter.submitData(it)
                            }
                        }
                    }

                    // Ordinals 1 and 3 show the no-internet view only when no refresh is running;
                    // any other ordinal is ignored.
                    1, 3 -> if (!isLoading) {
                        updateViewState(
                            this@LanguagesPage,
                            ListDataStatus.InternetNotAvailable
                        )
                    }
                }
            }
        }
    }

    /**
     * Walks up the parent fragments until it finds a NavHostFragment with id nav_host_fragment,
     * then navigates with CategoryAction inside runIfMainAlive. It throws RuntimeException if no
     * such parent exists.
     */
    override fun onCategoryClick(categories: TracksByCategories) {
        var parent = parentFragment
        while (parent != null) {
            if (parent is NavHostFragment && parent.id == R.id.nav_host_fragment) {
                val navController = parent.navController
                val action = CategoryAction(categories)
                runIfMainAlive {
                    navController.navigate(action)
                }
                return
            }
            parent = parent.parentFragment
        }
        throw RuntimeException("NavController with specified id not found")
    }

    override fun onResume() {
        super.onResume()
        // Records this page under the key radio_languages in the shared main view model.
        mainViewModel.lastTitle = "radio_languages"
        try {
            // Retries only when the list is empty, so returning to a filled list does not reload
            // it. An exception from retry is printed and does not reach the caller.
            if (adapter.snapshot().size <= 0) {
                adapter.retry()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
