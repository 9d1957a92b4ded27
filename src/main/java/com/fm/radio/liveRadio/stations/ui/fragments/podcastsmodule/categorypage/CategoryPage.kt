/*
 * Shows a paged list of podcast categories under a title with their count, and switches the screen
 * between the list, a loader, an empty placeholder and two connectivity panels. Items come from
 * the activity-scoped view model's pagedCategories into the adapter. That collection starts, and
 * restarts, each time the connectivity feed reports Available. The adapter's refresh load state,
 * plus an 8-second timeout, picks the status that showStatus draws. isLoading is shared by the
 * load-state listener, the timeout and the connectivity handler, so a running refresh is not
 * covered by the no-internet panel. A back press first collapses an expanded player, and a
 * category tap opens that category's tracks.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.categorypage

import app.ui.GenresAdapter
import app.ui.LoadStateAdapter as ListLoadStateAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import androidx.paging.LoadState
import broadcast.BroadcastSender
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver
import com.fm.radio.liveRadio.stations.core.utils.ListDataStatus
import com.fm.radio.liveRadio.stations.databinding.CategoryPageBinding
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments.PodcastsViewModel
import directions.OpenTracksAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.ConnectClickListener
import androidx.navigation.fragment.findNavController

class CategoryPage : Hilt_CategoryPage<CategoryPageBinding>(),
    GenresAdapter.GenreSelectListener {

    /**
     * Timeout check started by the latest refresh Loading state; the next Loading state cancels it
     * and replaces it.
     */
    private var loadJob: Job? = null
    /**
     * Collector that feeds pagedCategories into the adapter; each Available connectivity event
     * cancels it and replaces it.
     */
    private var pagesJob: Job? = null
    /**
     * True only while the adapter's refresh state is Loading. The 8-second check and the
     * Lost/Unavailable branch both read it to decide whether to show a connectivity panel.
     */
    private var isLoading: Boolean = false
    /**
     * Built with this fragment as its listener, so category taps arrive in onCategoryClick. The
     * field lives as long as the fragment, while each setupViews call wraps it again for the
     * RecyclerView.
     */
    private val adapter: GenresAdapter = GenresAdapter(listener = this)
    /**
     * Scoped to the activity, so the paged categories and their count outlive this fragment.
     */
    private val viewModel: PodcastsViewModel by activityViewModels()
    /**
     * Holds either "true" or "false". Only the player expand and collapse hooks set it, and only
     * the back callback reads it.
     */
    private var playerState = "false"

    override val bindingInflater: (LayoutInflater) -> CategoryPageBinding
        get() = CategoryPageBinding::inflate

    @SuppressLint("FragmentLiveDataObserve", "SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Writes this page's key to the shared main view model on every resume.
        mainViewModel.lastTitle = "podcast_categories"
        try {
            // adapter.retry() runs only when adapter.snapshot().size is zero or less. An exception from either
            // is printed and resume carries on.
            if (adapter.snapshot().size <= 0) {
                adapter.retry()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onPlayerExpanded() {
        playerState = "true"
    }

    override fun onPlayerCollapsed() {
        playerState = "false"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration waits for the created state, then 200 ms, then for the started state. The
        // callback is bound to this fragment as its lifecycle owner.
        lifecycleScope.launch {
            whenCreated {
                delay(200)
                lifecycleScope.launch {
                    whenStarted {
                        // The callback follows the fragment's lifecycle: it is taken off while the
                        // page is stopped and put back each time it starts (returning from a
                        // category's tracks rebuilds the view, not the fragment).
                        requireActivity().onBackPressedDispatcher.addCallback(
                            this@CategoryPage,
                            object : OnBackPressedCallback(true) {
                                override fun handleOnBackPressed() {
                                    // While the player is expanded, a back press sends the
                                    // collapse broadcast instead of leaving. While it is
                                    // collapsed, the page goes back.
                                    if (playerState == "true") {
                                        BroadcastSender.send(
                                            "com.fm.radio.liveRadio.stations.requesttocollapseplayer",
                                            requireContext()
                                        )
                                    }
                                    if (playerState == "false") {
                                        navigateBack()
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    override fun hideLoadingOverlay() {
        // Hides the same space view that the mainViewModel.isLoading observer shows and hides
        // below.
        binding?.space?.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n", "FragmentLiveDataObserve")
    override fun setupViews() {
        // Inside apply, a bare adapter is the RecyclerView's own property, so the fragment's
        // GenresAdapter must be named through this@CategoryPage. The list gets it wrapped between
        // a header and a footer load-state adapter, which show the prepend and append states.
        binding?.categoriesRV?.apply {
            adapter = this@CategoryPage.adapter.withLoadStateHeaderAndFooter(
                header = ListLoadStateAdapter(),
                footer = ListLoadStateAdapter()
            )
            // Only the refresh load state drives the status shown.
            this@CategoryPage.adapter.addLoadStateListener { combinedLoadStates ->
                when (combinedLoadStates.refresh) {
                    is LoadState.NotLoading -> {
                        // A finished refresh shows the list, or the empty placeholder if it holds
                        // no items.
                        showStatus(ListDataStatus.NotLoaded)
                        isLoading = false
                    }

                    is LoadState.Error -> {
                        // A failed refresh keeps items already on screen and shows the
                        // internetLost panel only over an empty list.
                        showStatus(ListDataStatus.InternetDown)
                        isLoading = false
                    }

                    is LoadState.Loading -> {
                        showStatus(ListDataStatus.Loading)
                        isLoading = true
                        // Every Loading state starts its own 8-second (8 * 1000 ms) check and
                        // cancels the earlier one. The check shows InternetDown only if
                        // adapter.snapshot().size is still at most zero and the load is still running.
                        loadJob?.cancel()
                        // Example: refresh goes Loading at 0 s with no items. If it is still
                        // Loading at 8 s, the internetLost panel replaces the loader. If
                        // NotLoading arrived at 3 s, isLoading is false and the check does
                        // nothing.
                        loadJob = lifecycleScope.launch {
                            delay(8 * 1000)
                            if (this@CategoryPage.adapter.snapshot().size <= 0) {
                                if (isLoading) {
                                    showStatus(ListDataStatus.InternetDown)
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
        binding?.let { binding ->
            binding.noInternet.buttonConnect.setOnClickListener(ConnectClickListener(this))

            // The title is the available_categories string followed by the count in brackets; a
            // count of 12 adds " (12)".
            viewModel.categoriesCount.observe(viewLifecycleOwner,
                LambdaObserver { value ->
                    binding.categoriesTitle.text =
                        "${resources.getString(R.string.available_categories)} ($value)"
                })

            // The value must be a Boolean: true shows the space view, false hides it, and the cast
            // throws on anything else, null included.
            mainViewModel.isLoading.observe(viewLifecycleOwner,
                LambdaObserver { value ->
                    if (value as Boolean) binding.space.visibility = View.VISIBLE
                    else binding.space.visibility = View.GONE
                })

            // Connectivity events are observed with the view's lifecycle owner, so they stop
            // together with the view.
            this@CategoryPage.binding?.let {
                observeInternetStatus(
                    requireContext(),
                    lifecycleScope
                ).observe(viewLifecycleOwner, LambdaObserver { value ->
                    when (value) {
                        ConnectivityObserver.InternetStatus.Available -> {
                            // Every Available event replaces the view's collector of
                            // pagedCategories. collectLatest abandons an unfinished submitData
                            // when a newer value arrives.
                            pagesJob?.cancel()
                            // Runs in the view's lifecycle scope, so the collector also ends when
                            // the view is destroyed, even without a new Available event.
                            pagesJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                viewModel.pagedCategories.collectLatest {
                                    // Here a bare adapter is the fragment's GenresAdapter.
                                    // submitData suspends until a newer value arrives or the job
                                    // is cancelled.
                                    adapter.submitData(it)
                                }
                            }
                        }

                        ConnectivityObserver.InternetStatus.Lost,
                        ConnectivityObserver.InternetStatus.Unavailable -> {
                            // During a running refresh the loader stays on screen. Otherwise a
                            // lost or missing connection shows the noInternet panel, and only over
                            // an empty list.
                            if (!isLoading)
                                showStatus(ListDataStatus.InternetNotAvailable)
                        }

                        else -> {}
                    }
                })
            }
        }
    }

    override fun onCategoryClick(categories: TracksByCategories) {
        // Opens the tracks page, passing the tapped category in OpenTracksAction.
        findNavController()
            .navigate(OpenTracksAction(categories))
    }

    companion object {

        /**
         * Each status sets the visibility of the whole screen. If adapter.snapshot().size is at most zero,
         * the title and list are hidden and that status's own panel is shown; otherwise the list
         * stays and the panel is hidden.
         */
        fun CategoryPage.showStatus(status: ListDataStatus) {
            // With no binding (no view) nothing changes. Inside adapter.apply and with(binding),
            // the bare snapshot() calls below resolve to the adapter.
            binding?.let { binding ->
                when (status) {
                    ListDataStatus.Loading -> {
                        // Loading is the only status that hides the title and list even when items
                        // are present. The loader is shown only over an empty list; with items,
                        // its visibility is left as it was.
                        if (adapter.snapshot().size <= 0)
                            binding.loader.root.visibility = View.VISIBLE
                        adapter.apply {
                            with(binding) {
                                categoriesTitle.visibility = View.GONE
                                categoriesRV.visibility = View.GONE
                                podcastsListPlaceholder.visibility = View.GONE
                                podcastsListPlaceholderText.visibility = View.GONE
                                podcastListPlaceholderSubText.visibility = View.GONE
                                noInternet.root.visibility = View.GONE
                                internetLost.root.visibility = View.GONE
                            }
                        }
                    }

                    ListDataStatus.InternetDown -> {
                        adapter.apply {

                            with(binding) {
                                loader.root.visibility = View.GONE
                                podcastsListPlaceholder.visibility = View.GONE
                                podcastsListPlaceholderText.visibility = View.GONE
                                podcastListPlaceholderSubText.visibility = View.GONE
                                noInternet.root.visibility = View.GONE
                                if (snapshot().size <= 0) {
                                    categoriesTitle.visibility = View.GONE
                                    categoriesRV.visibility = View.GONE
                                    internetLost.root.visibility = View.VISIBLE
                                } else {
                                    categoriesTitle.visibility = View.VISIBLE
                                    categoriesRV.visibility = View.VISIBLE
                                    internetLost.root.visibility = View.GONE
                                }
                            }
                        }
                    }

                    ListDataStatus.NotLoaded -> {
                        adapter.apply {
                            with(binding) {
                                loader.root.visibility = View.GONE
                                internetLost.root.visibility = View.GONE
                                noInternet.root.visibility = View.GONE
                                // Example: NotLoaded with 0 items shows the three placeholder
                                // views. With 5 items it shows the title and list and hides the
                                // placeholders.
                                if (snapshot().size <= 0) {
                                    categoriesTitle.visibility = View.GONE
                                    categoriesRV.visibility = View.GONE
                                    podcastsListPlaceholder.visibility = View.VISIBLE
                                    podcastsListPlaceholderText.visibility = View.VISIBLE
                                    podcastListPlaceholderSubText.visibility = View.VISIBLE
                                } else {
                                    categoriesTitle.visibility = View.VISIBLE
                                    categoriesRV.visibility = View.VISIBLE
                                    podcastsListPlaceholder.visibility = View.GONE
                                    podcastsListPlaceholderText.visibility = View.GONE
                                    podcastListPlaceholderSubText.visibility = View.GONE
                                }
                            }
                        }
                    }

                    ListDataStatus.InternetNotAvailable -> {
                        adapter.apply {
                            with(binding) {
                                loader.root.visibility = View.GONE
                                podcastsListPlaceholder.visibility = View.GONE
                                podcastsListPlaceholderText.visibility = View.GONE
                                podcastListPlaceholderSubText.visibility = View.GONE
                                internetLost.root.visibility = View.GONE
                                if (snapshot().size <= 0) {
                                    categoriesTitle.visibility = View.GONE
                                    categoriesRV.visibility = View.GONE
                                    noInternet.root.visibility = View.VISIBLE
                                } else {
                                    categoriesTitle.visibility = View.VISIBLE
                                    categoriesRV.visibility = View.VISIBLE
                                    noInternet.root.visibility = View.GONE
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
