/*
 * Shows a paged list of radio genres and switches the screen among a loader, the list, an empty
 * placeholder and two offline panels. setupViews routes the paging adapter's refresh state into
 * updateViewState. It also starts collecting the shared view model's paged genres each time
 * connectivity reports Available. The loading flag and the adapter's snapshot size are read by the
 * load-state listener, an 8-second timer and the connectivity observer to pick the panel. Tapping
 * a genre navigates to its stations, and onResume refreshes the list when it is empty.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.genrespage

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import directions.CategoryAction as GenresToStations
import app.ui.GenresAdapter
import app.ui.LoadStateAdapter as PagingLoadStateAdapter
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver.InternetStatus
import com.fm.radio.liveRadio.stations.core.utils.ListDataStatus
import app.databinding.GenresPageBinding
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments.RadiosViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GenresPage() : Hilt_GenresPage<GenresPageBinding>(), GenresAdapter.GenreSelectListener {

    override val bindingInflater: (LayoutInflater) -> GenresPageBinding = GenresPageBinding::inflate
    /**
     * Built with this fragment as its click listener; as a field it lives as long as the fragment,
     * not its view.
     */
    private val adapter = GenresAdapter(this)
    /**
     * activityViewModels scopes RadiosViewModel to the host activity, so paged data and the genre
     * count outlive this fragment's view.
     */
    private val viewModel: RadiosViewModel by activityViewModels()
    /**
     * True from a refresh Loading until the next NotLoading or Error; the timer and the
     * connectivity observer read it so an offline panel does not replace a running load.
     */
    private var loading = false
    /**
     * The one pending timeout coroutine; each new Loading cancels it before starting another.
     */
    private var job: Job? = null
    private var pagesJob: Job? = null
    /**
     * Kept so the next setupViews can remove this exact lambda instance from the adapter.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    override fun hideLoading() {
        binding?.space?.visibility = View.GONE
    }

    override fun setupViews() {

        binding?.genresRV?.apply {
            // The RecyclerView gets a ConcatAdapter wrapper, while the field stays the plain
            // paging adapter used for snapshot, retry and refresh.
            adapter = this@GenresPage.adapter.withLoadStateHeaderAndFooter(
                header = PagingLoadStateAdapter(),
                footer = PagingLoadStateAdapter(),
            )
            // The adapter outlives the view, so the listener added with an earlier view goes first.
            loadStateListener?.let { this@GenresPage.adapter.removeLoadStateListener(it) }
            // Only the refresh state is examined; append and prepend states are shown by the
            // header and footer adapters.
            loadStateListener = { it ->
                when (it.refresh) {
                    is LoadState.NotLoading -> {
                        loading = false
                        updateViewState(this@GenresPage, ListDataStatus.NotLoaded)
                    }

                    is LoadState.Loading -> {
                        loading = true
                        updateViewState(this@GenresPage, ListDataStatus.Loading)
                        // After 8 seconds, show the connection-lost state if the list is still empty and the load is still running
                        job?.cancel()
                        // Example: Loading at 0 s starts a timer; a second Loading at 3 s cancels
                        // it and starts another. At 11 s, if the snapshot is still empty and
                        // loading is still true, the page switches to InternetDown.
                        job = lifecycleScope.launch {
                            delay(8000)
                            if ((this@GenresPage.adapter.snapshot().size <= 0) and loading)
                                updateViewState(this@GenresPage, ListDataStatus.InternetDown)
                        }
                    }

                    is LoadState.Error -> {
                        loading = false
                        // If items were already loaded, updateViewState keeps the list and shows
                        // the connection-lost panel only when the snapshot is empty.
                        updateViewState(this@GenresPage, ListDataStatus.InternetDown)
                    }
                }

                binding?.internetLost?.retryButton?.setOnClickListener { this@GenresPage.adapter.retry() }
            }
            // Registers the same instance just stored in the field, so a later removal matches it.
            this@GenresPage.adapter.addLoadStateListener(loadStateListener!!)
        }

        binding?.apply {
            noInternet.buttonConnect.setOnClickListener { openWifiSettings() }
            viewModel.genresCount.observe(viewLifecycleOwner) {
                // With a count of 12 the title reads the available_genres string followed by "
                // (12)".
                genreRVTitle.text = resources.getString(R.string.available_genres) + " (" + it + ")"
            }
            // The spacer follows the main view model's loading flag; hideLoading also hides it.
            mainViewModel.isLoading.observe(viewLifecycleOwner) {
                space.isVisible = it
            }
        }

        binding?.let {
            observeInternetStatus(requireContext(), viewLifecycleOwner).observe(viewLifecycleOwner) {
                when (it) {
                    InternetStatus.Available -> {
                        // One collector, tied to this view: the one an earlier Available started goes.
                        pagesJob?.cancel()
                        // collectLatest abandons the previous PagingData's submitData when a new
                        // one is emitted. The job is tied to the view's lifecycle, so it stops
                        // when the view is destroyed.
                        pagesJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            viewModel.genresPaged.collectLatest { pagingData ->
                                adapter.submitData(pagingData)
                            }
                        }
                    }

                    InternetStatus.Unavailable, InternetStatus.Lost -> {
                        // While a load runs, the timeout or an Error state decides the panel
                        // instead.
                        if (!loading)
                            updateViewState(this@GenresPage, ListDataStatus.InternetNotAvailable)
                    }

                    else -> {}
                }

            }
        }
    }

    override fun onCategoryClick(categories: TracksByCategories) {
        val action = GenresToStations(categories)
        // The tapped genre travels to the stations destination inside the navigation action.
        runIfMainAlive {
            this@GenresPage.findNavController().navigate(action)
        }
    }

    companion object {
        /**
         * Does nothing when the binding is null. Each status hides the panels it does not use, and
         * the list stays visible only when the adapter already holds items. Any other status
         * leaves the views unchanged.
         */
        fun updateViewState(fragment: GenresPage, status: ListDataStatus) {
            fragment.binding?.run {
                val adapter = fragment.adapter
                when (status) {
                    ListDataStatus.Loading -> {
                        // The loader is made visible only when the snapshot is empty; with items
                        // present its visibility is left as it was.
                        if (adapter.snapshot().size > 0)
                        else
                            loader.root.visibility = View.VISIBLE
                        noInternet.root.visibility = View.GONE
                        internetLost.root.visibility = View.GONE
                        stationsListPlaceholder.visibility = View.GONE
                        // Loading hides the list and its title even when items exist.
                        genresRV.visibility = View.GONE
                        genreRVTitle.visibility = View.GONE
                        stationsListPlaceholderText.visibility = View.GONE
                        stationsListPlaceholderSubText.visibility = View.GONE
                    }

                    // InternetDown uses the connection-lost panel, whose retry button calls
                    // adapter.retry().
                    ListDataStatus.InternetDown -> {
                        loader.root.visibility = View.GONE
                        stationsListPlaceholder.visibility = View.GONE
                        stationsListPlaceholderText.visibility = View.GONE
                        stationsListPlaceholderSubText.visibility = View.GONE
                        noInternet.root.visibility = View.GONE
                        if (adapter.snapshot().size > 0) {
                            genresRV.isVisible = true
                            genreRVTitle.isVisible = true
                            internetLost.root.visibility = View.GONE
                        } else {
                            genresRV.isVisible = false
                            genreRVTitle.isVisible = false
                            internetLost.root.visibility = View.VISIBLE
                        }
                    }

                    // InternetNotAvailable uses the no-internet panel, whose button opens Wi-Fi
                    // settings.
                    ListDataStatus.InternetNotAvailable -> {
                        loader.root.visibility = View.GONE
                        stationsListPlaceholder.visibility = View.GONE
                        stationsListPlaceholderText.visibility = View.GONE
                        stationsListPlaceholderSubText.visibility = View.GONE
                        internetLost.root.visibility = View.GONE
                        if (adapter.snapshot().size > 0) {
                            genresRV.isVisible = true
                            genreRVTitle.isVisible = true
                            noInternet.root.visibility = View.GONE
                        } else {
                            genresRV.isVisible = false
                            genreRVTitle.isVisible = false
                            noInternet.root.visibility = View.VISIBLE
                        }
                    }

                    ListDataStatus.NotLoaded -> {
                        loader.root.visibility = View.GONE
                        internetLost.root.visibility = View.GONE
                        noInternet.root.visibility = View.GONE
                        // Reached, for example, when a refresh finishes with zero genres, so the
                        // empty placeholder and its texts appear.
                        if (adapter.snapshot().size <= 0) {
                            genresRV.visibility = View.GONE
                            genreRVTitle.visibility = View.GONE
                            stationsListPlaceholder.visibility = View.VISIBLE
                            stationsListPlaceholderText.visibility = View.VISIBLE
                            stationsListPlaceholderSubText.visibility = View.VISIBLE
                        } else {
                            genreRVTitle.isVisible = true
                            genresRV.isVisible = true
                            stationsListPlaceholder.visibility = View.GONE
                            stationsListPlaceholderText.visibility = View.GONE
                            stationsListPlaceholderSubText.visibility = View.GONE
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Records this page's key in the shared main view model each time it resumes.
        mainViewModel.lastTitle = "radio_genres"
        try {
            // Returning to an empty list starts a fresh load; any exception is printed and the
            // resume continues.
            if (adapter.snapshot().size <= 0) adapter.refresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
