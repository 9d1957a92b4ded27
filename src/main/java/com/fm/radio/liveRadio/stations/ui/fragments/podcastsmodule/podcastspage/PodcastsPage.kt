/*
 * Shows a paged list of podcasts and switches the screen between a loader, the list, an empty
 * placeholder and two offline panels. A load-state listener on the adapter turns each refresh
 * state into an updateViews call and a loading flag on the shared view model. A connectivity
 * observer starts collecting the paged data whenever the internet is available. The listener, the
 * connectivity branches and an 8-second timer all share isLoadingState, which decides whether an
 * offline message may replace the loader. Tapping an item stores it in mainViewModel and navigates
 * to the details page, and each resume retries the load if the list is still empty.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastspage

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.ui.PodcastsAdapter
import app.ui.LoadStateAdapter as PodcastsLoadStateAdapter
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver
import com.fm.radio.liveRadio.stations.core.utils.ListDataStatus
import app.databinding.PodcastsPageBinding
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments.PodcastsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.ConnectClickListener
import listeners.RetryButtonListener as RetryClickListener

class PodcastsPage : Hilt_PodcastsPage<PodcastsPageBinding>(), PodcastsAdapter.OnPodcastClickListener {
    /**
     * True from a refresh Loading state until NotLoading or Error. It suppresses the connectivity
     * messages, and the timeout check fires only while it holds.
     */
    private var isLoadingState : Boolean = false
    /**
     * Scoped to the activity, so the paged flow and the count survive fragment recreation and are
     * shared with other fragments of the same activity.
     */
    private val podcastsViewModel: PodcastsViewModel by activityViewModels<PodcastsViewModel>()
    /**
     * Created with the fragment rather than the view, so its snapshot still holds items when the
     * view is rebuilt; every emptiness check compares snapshot().size with DEFAULT_VALUE.
     */
    val podcastsAdapter = PodcastsAdapter(this)
    /**
     * Pending empty-list timeout; it is cancelled before each new one starts, so at most one timer
     * is active.
     */
    private var loadingJob: Job? = null
    /**
     * Collector of the paged flow; it is replaced on each Available status so a reconnect does not
     * leave two collectors submitting data.
     */
    private var pagesJob: Job? = null

    override val bindingInflater: (LayoutInflater) -> PodcastsPageBinding
        get() = PodcastsPageBinding::inflate

    override fun viewInitialized() {
        binding?.podcastsRV?.apply {
            // Wraps the adapter with Paging header and footer adapters that show prepend and
            // append load states; refresh is handled by the listener below.
            adapter = podcastsAdapter.withLoadStateHeaderAndFooter(
                header = PodcastsLoadStateAdapter(),
                footer = PodcastsLoadStateAdapter()
            )
            // Only the refresh state is examined here, so append or prepend errors do not switch
            // the page to an offline panel.
            podcastsAdapter.addLoadStateListener { loadState ->
                when (loadState.refresh) {
                    is LoadState.NotLoading -> {
                        isLoadingState = false
                        this@PodcastsPage.updateViews(ListDataStatus.NotLoaded)
                        // A finished refresh with no items sets the view-model flag to true, for
                        // example size 0 gives true and size 20 gives false.
                        if (podcastsAdapter.snapshot().size <= DEFAULT_VALUE)
                            podcastsViewModel.setLoading(true)
                        else
                            podcastsViewModel.setLoading(false)
                    }

                    is LoadState.Loading -> {
                        this@PodcastsPage.updateViews(ListDataStatus.Loading)
                        isLoadingState = true
                        // If nothing arrived after a while, treat the connection as down
                        loadingJob?.cancel()
                        // Runs in the fragment's lifecycleScope, so the timer is cancelled when
                        // the fragment is destroyed.
                        loadingJob = lifecycleScope.launch {
                            delay(8000)
                            // The timer reports InternetDown only if the list is still empty and the
                            // refresh is still Loading. Once a later refresh state has cleared
                            // isLoadingState, it does nothing.
                            if ((podcastsAdapter.snapshot().size <= DEFAULT_VALUE) and isLoadingState) {
                                this@PodcastsPage.updateViews(ListDataStatus.InternetDown)
                            }
                        }
                    }

                    is LoadState.Error -> {
                        isLoadingState = false
                        // Unlike NotLoading, an error sets the flag to true whatever the item
                        // count.
                        podcastsViewModel.setLoading(true)
                        this@PodcastsPage.updateViews(ListDataStatus.InternetDown)
                    }
                }
                // This is reassigned on every load-state change; the listener receives this
                // fragment.
                binding?.internetLost?.retryButton?.setOnClickListener(
                    RetryClickListener(this@PodcastsPage)
                )
            }
        }
        binding?.noInternet?.buttonConnect?.setOnClickListener(
            ConnectClickListener(this@PodcastsPage)
        )
        binding?.podcastsTitle?.let { title ->
            podcastsViewModel.podcastsCount.observe(viewLifecycleOwner) {
                // Appends the observed count in brackets, for example a count of 12 gives the
                // string resource followed by " (12)".
                title.text = resources.getString(R.string.available_podcasts) + " ($it)"
            }
        }
        // The space view follows mainViewModel.isLoading: true shows it and false removes it from
        // layout.
        binding?.let { title ->
            mainViewModel.isLoading.observe(viewLifecycleOwner) {
                if (it) {
                    title.space.visibility = View.VISIBLE
                } else {
                    title.space.visibility = View.GONE
                }
            }
        }
        binding?.let {
            // The status LiveData is observed with the view lifecycle, so updates stop when the
            // view is destroyed.
            requireContext().observeInternetStatus(this@PodcastsPage.lifecycleScope)
                .observe(viewLifecycleOwner) {
                    when (it) {
                        ConnectivityObserver.InternetStatus.Available -> {
                            pagesJob?.cancel()
                            pagesJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                // collectLatest cancels an unfinished submitData when a newer
                                // PagingData is emitted, so only the latest generation reaches the
                                // adapter.
                                podcastsViewModel.pagedPodcasts.collectLatest {
                                    podcastsAdapter.submitData(it)
                                }
                            }
                        }

                        ConnectivityObserver.InternetStatus.Unavailable -> {
                            // While a refresh is loading, the offline panel is held back; the
                            // 8-second timer or an Error state reports the failure instead.
                            if (!isLoadingState) {
                                updateViews(ListDataStatus.InternetNotAvailable)
                            }
                        }

                        ConnectivityObserver.InternetStatus.Lost -> {
                            // Same rule as Unavailable: a lost connection only shows the panel
                            // when no refresh is in progress.
                            if (!isLoadingState) {
                                updateViews(ListDataStatus.InternetNotAvailable)
                            }
                        }

                        else -> {}
                    }
                }
        }
    }

    override fun hideSpaceView() {
        binding?.apply {
            space.visibility = View.GONE
        }
    }

    /**
     * Sets the visibility of every view for one status. Each branch except Loading keeps the list
     * visible once items exist and shows a status panel only when the list is empty.
     */
    private fun updateViews(data: ListDataStatus) {
        binding?.apply {
            when (data) {
                ListDataStatus.Loading -> {
                    // With items already loaded, the loader stays as it was while the list is
                    // still hidden. For example, a refresh over 20 items hides everything until
                    // NotLoading arrives.
                    if (podcastsAdapter.snapshot().size <= DEFAULT_VALUE) {
                        loader.root.visibility = View.VISIBLE
                    }
                    podcastsTitle.visibility = View.GONE
                    podcastsRV.visibility = View.GONE
                    podcastsListPlaceholder.visibility = View.GONE
                    podcastsListPlaceholderText.visibility = View.GONE
                    podcastListPlaceholderSubText.visibility =View.GONE
                    noInternet.root.visibility = View.GONE
                    internetLost.root.visibility = View.GONE
                }

                // A finished load shows either the empty placeholder with its texts or the titled
                // list, depending on the item count.
                ListDataStatus.NotLoaded -> {
                    loader.root.visibility = View.GONE
                    internetLost.root.visibility = View.GONE
                    noInternet.root.visibility = View.GONE
                    if (podcastsAdapter.snapshot().size <= DEFAULT_VALUE) {
                        podcastsTitle.visibility = View.GONE
                        podcastsRV.visibility = View.GONE
                        podcastsListPlaceholder.visibility = View.VISIBLE
                        podcastsListPlaceholderText.visibility = View.VISIBLE
                                        podcastListPlaceholderSubText.visibility =  View.VISIBLE

                    } else {
                        podcastsTitle.visibility = View.VISIBLE
                        podcastsRV.visibility = View.VISIBLE
                        podcastsListPlaceholder.visibility = View.GONE
                        podcastsListPlaceholderText.visibility = View.GONE
                                        podcastListPlaceholderSubText.visibility =  View.GONE
                    }
                }

                // Used for connectivity changes and shows the noInternet panel, whose button gets
                // ConnectClickListener.
                ListDataStatus.InternetNotAvailable -> {
                    loader.root.visibility = View.GONE
                    podcastsListPlaceholder.visibility = View.GONE
                    podcastsListPlaceholderText.visibility = View.GONE
                    podcastListPlaceholderSubText.visibility = View.GONE
                    internetLost.root.visibility = View.GONE
                    if (podcastsAdapter.snapshot().size <= DEFAULT_VALUE) {
                        podcastsTitle.visibility = View.GONE
                        podcastsRV.visibility = View.GONE
                        noInternet.root.visibility = View.VISIBLE
                    } else {
                        podcastsTitle.visibility = View.VISIBLE
                        podcastsRV.visibility = View.VISIBLE
                        noInternet.root.visibility = View.GONE
                    }
                }

                // Used for errors and timeouts and shows the internetLost panel, which carries the
                // retry button.
                ListDataStatus.InternetDown -> {
                    loader.root.visibility = View.GONE
                    podcastsListPlaceholder.visibility = View.GONE
                    podcastsListPlaceholderText.visibility = View.GONE
                    podcastListPlaceholderSubText.visibility = View.GONE
                    noInternet.root.visibility = View.GONE
                    if (podcastsAdapter.snapshot().size <= DEFAULT_VALUE) {
                        podcastsTitle.visibility = View.GONE
                        podcastsRV.visibility = View.GONE
                        internetLost.root.visibility = View.VISIBLE
                    } else {
                        podcastsTitle.visibility = View.VISIBLE
                        podcastsRV.visibility = View.VISIBLE
                        internetLost.root.visibility = View.GONE
                    }
                }

                else -> {}
            }
        }
    }

    companion object {
        /**
         * Threshold for the empty checks: a size of at most 0 counts as an empty list.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun onPodcastClick(position: Int) {
        // Reads the item at the clicked position from the snapshot's loaded items and publishes it
        // through mainViewModel before navigating.
        mainViewModel.selectedTrack.value = podcastsAdapter.snapshot().items.get(position)
        navigateTo(R.id.podcastDetailsPage)
    }

    override fun onResume() {
        super.onResume()
        // Written on every resume, so it is restored after returning from the details page.
        mainViewModel.lastTitle = "podcast_network"
        try {
            // Only an empty list is retried; any exception from retry is printed and swallowed, so
            // resume still completes.
            if (podcastsAdapter.snapshot().size <= DEFAULT_VALUE) {
                podcastsAdapter.retry()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
