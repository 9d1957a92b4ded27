/*
 * Shows a paged list of the latest podcast episodes from an activity-shared view model, and
 * switches between a loader, the list, an empty placeholder and two offline panels. Two sources
 * drive updateStatusViews: the adapter's refresh load state and a network status stream. isLoading
 * and loadJob coordinate them, so connectivity changes don't hide a running load, and a load that
 * stalls falls back to an offline panel. Each Available status restarts collection of
 * pagedLatestEpisodes into the adapter. A click queues every loaded episode from the clicked one,
 * and back presses depend on the player state the player callbacks record.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.latestpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import androidx.paging.LoadState
import listeners.ConnectClickListener as ConnectButtonListener
import listeners.RetryButtonListener
import com.fm.radio.liveRadio.stations.databinding.LatestPageBinding
import app.ui.LoadStateAdapter
import app.ui.PodcastsAdapter
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver
import com.fm.radio.liveRadio.stations.core.utils.ListDataStatus
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments.PodcastsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import broadcast.BroadcastSender

@AndroidEntryPoint
class LatestPage : Hilt_LatestPage<LatestPageBinding>(),
    PodcastsAdapter.OnPodcastClickListener {

    companion object{
        const val initialCount = 0
    }

    override val bindingInflater: (LayoutInflater) -> LatestPageBinding get() = LatestPageBinding::inflate
    /**
     * Holds the pending timeout coroutine from the latest Loading refresh, so that a newer Loading
     * state can cancel it before starting its own.
     */
    private var loadJob: Job? = null
    /**
     * Holds the coroutine that feeds paging data into the adapter, so it can be cancelled before a
     * new collector starts and only one collector submits to the adapter.
     */
    private var pagesJob: Job? = null
    /**
     * Public because updateStatusViews reads it through its page parameter; this fragment is
     * passed in as the click listener, so item taps arrive at onPodcastClick.
     */
    val adapter = PodcastsAdapter(this)
    /**
     * Scoped to the activity, so episodesCount and the loading flag are shared with any other
     * fragment of the same activity that uses this view model.
     */
    private val podcastsViewModel: PodcastsViewModel by activityViewModels()
    /**
     * True only between a Loading refresh state and the next NotLoading or Error; the connectivity
     * handlers read it to avoid replacing the loader, and the timeout fires only while it holds.
     */
    private var isLoading = false




    /**
     * Wires the list adapter and its load-state listener first, then the count and spacer
     * observers, then the connectivity observer that starts submitting data.
     */
    override fun setupViews() {


        binding?.apply {

            // The RecyclerView gets the combined adapter, so prepend and append load states show
            // as header and footer rows, while refresh states go to the panels below.
            latestRV.adapter = adapter.withLoadStateHeaderAndFooter(
                header = LoadStateAdapter(),
                footer = LoadStateAdapter()
            )
            // Runs on every combined load-state change but only looks at refresh, so a failed
            // append shows in the footer and leaves the panels unchanged.
            adapter.addLoadStateListener { combinedLoadStates ->

                when (combinedLoadStates.refresh) {
                    is LoadState.NotLoading -> {

                        isLoading=false
                        // This shows the list when items were loaded; a refresh that ended with
                        // nothing shows the placeholder and subtext instead.
                        updateStatusViews(this@LatestPage, ListDataStatus.NotLoaded)
                        if (adapter.snapshot().size <= 0) {
                            // The shared loading flag ends up true when the refresh produced zero
                            // items and false otherwise; for example, a refresh ending with 20
                            // items sets it to false.
                            podcastsViewModel.setLoading(true)

                        } else {
                            podcastsViewModel.setLoading(false)

                        }
                    }

                    is LoadState.Loading -> {
                        // Set before the views change, so a Losing or Lost status that arrives
                        // during this refresh leaves the loader in place.
                        isLoading=true
                        updateStatusViews(this@LatestPage, ListDataStatus.Loading)
                        // After a timeout, show the no-internet view if nothing was loaded
                        loadJob?.cancel()
                        loadJob = lifecycleScope.launch {
                            // Each Loading state starts a new 8-second check and stores it in
                            // loadJob, cancelling the earlier one.
                            delay(8000)
                            // The timeout only switches to the no-internet view if refresh is
                            // still running and has produced no items; a finished refresh keeps
                            // the view its NotLoading or Error chose.
                            if (adapter.snapshot().size <= 0 && isLoading) {
                                // If the binding is gone when the 8 seconds end, updateStatusViews
                                // returns without changing anything.
                                updateStatusViews(
                                    this@LatestPage,
                                    ListDataStatus.InternetDown
                                )

                            }
                        }
                    }

                    is LoadState.Error -> {
                        isLoading=false
                        // An error is treated like an empty result for the shared flag. The
                        // internetLost panel appears only if no items are held; otherwise the list
                        // stays visible.
                        podcastsViewModel.setLoading(true)
                        updateStatusViews(this@LatestPage, ListDataStatus.InternetDown)
                    }

                }
                // Assigned inside the load-state listener, so the retry button gets its listener
                // on the first load-state event and is reassigned on each later one.
                binding?.internetLost?.retryButton?.setOnClickListener(RetryButtonListener(this@LatestPage))
            }

        }
        binding?.apply {
            noInternet.buttonConnect.setOnClickListener(ConnectButtonListener(this@LatestPage))
            podcastsViewModel.episodesCount.observe(viewLifecycleOwner) {
                // Joins the string resource with the current count, for example the label followed
                // by "(12)".
                latestRVTitle.text = "${resources.getString(R.string.available_episodes)} (${it})"
            }

            // Toggles the same spacer that hideProgress hides.
            mainViewModel.isLoading.observe(viewLifecycleOwner) {
                if (it) {
                    space.visibility = View.VISIBLE
                } else {
                    space.visibility = View.GONE
                }
            }
        }

        binding?.apply{
           // Fragment lifecycleScope is handed to the status source, while results are observed
           // with the view lifecycle, so updates stop reaching a destroyed view.
           observeInternetStatus(requireContext(),lifecycleScope).observe(viewLifecycleOwner){
               when(it) {
                   ConnectivityObserver.InternetStatus.Available ->{
                       // Each Available status replaces the view's collector of pagedLatestEpisodes;
                       // collectLatest cancels a pending submitData when a newer paging value
                       // arrives.
                       pagesJob?.cancel()
                       pagesJob = viewLifecycleOwner.lifecycleScope
                           .launch(Dispatchers.Main) {
                               podcastsViewModel.pagedLatestEpisodes
                                   .collectLatest { adapter.submitData(it) }
                           }

                   }
                   // Losing and Lost are handled the same way: the noInternet panel replaces the
                   // views only when no refresh is in progress.
                   ConnectivityObserver.InternetStatus.Losing -> {
                       if(!isLoading) {
                           updateStatusViews(this@LatestPage, ListDataStatus.InternetNotAvailable)
                       }

                   }
                   ConnectivityObserver.InternetStatus.Lost -> {
                       if(!isLoading) {
                           updateStatusViews(this@LatestPage, ListDataStatus.InternetNotAvailable)
                       }

                    }
                   else -> {}
               }
           }

        }

    }


    /**
     * Picks visibilities from the requested state and from whether the adapter snapshot holds
     * items. In Loading the title and list are always hidden and the loader shows only when
     * nothing is loaded, so a refresh over existing items hides all of these until NotLoaded or
     * Error arrives.
     */
    private fun updateStatusViews(page: LatestPage, state: ListDataStatus) {

        // Returns with nothing changed when the view is absent, for example when the delayed
        // timeout outlives the view.
        page.binding ?: return
        with(page.binding!!) {
            val adapter: PodcastsAdapter = page.adapter
            when (state) {
                ListDataStatus.Loading -> {
                    if (adapter.snapshot().size > 0) {

                    } else loader.root.visibility = View.VISIBLE
                    listOf(
                        latestRVTitle,
                        latestRV,
                        podcastsListPlaceholder,
                        podcastsListPlaceholderText
                    )
                        .forEach {
                            it.visibility = View.GONE
                        }
                    podcastListPlaceholderSubText.visibility = View.GONE
                    noInternet.root.visibility = View.GONE
                    internetLost.root.visibility = View.GONE
                }

                // Uses the internetLost panel; InternetNotAvailable below uses the noInternet panel.
                // Each hides the other's panel, and either shows only when the list is empty.
                ListDataStatus.InternetDown -> {
                    binding?.apply {
                        loader.root.visibility = View.GONE
                        podcastsListPlaceholder.visibility = View.GONE
                        podcastsListPlaceholderText.visibility = View.GONE
                        podcastListPlaceholderSubText.visibility = View.GONE
                        noInternet.root.visibility = View.GONE
                        if (adapter.snapshot().size > 0) {
                            listOf(latestRVTitle, latestRV).forEach {
                                it.visibility = View.VISIBLE
                            }
                            binding?.internetLost?.root?.visibility = View.GONE
                        } else {
                            listOf(latestRVTitle, latestRV).forEach {
                                it.visibility = View.GONE
                            }
                            binding?.internetLost?.root?.visibility = View.VISIBLE

                        }
                    }
                }

                ListDataStatus.InternetNotAvailable -> {
                    binding?.apply {
                        loader.root.visibility = View.GONE
                        podcastsListPlaceholder.visibility = View.GONE
                        podcastsListPlaceholderText.visibility = View.GONE
                        podcastListPlaceholderSubText.visibility = View.GONE
                        internetLost.root.visibility = View.GONE
                        if (adapter.snapshot().size > 0) {
                            listOf(latestRVTitle, latestRV).forEach {
                                it.visibility = View.VISIBLE

                            }
                            binding?.noInternet?.root?.visibility = View.GONE

                        } else {
                            listOf(latestRVTitle, latestRV).forEach {
                                it.visibility = View.GONE
                            }
                            binding?.noInternet?.root?.visibility = View.VISIBLE

                        }

                    }

                }
                // A finished refresh hides the loader and both offline panels. An empty snapshot
                // then shows placeholder, text and subtext in place of the list; a non-empty one
                // shows the reverse.
                ListDataStatus.NotLoaded -> {
                    loader.root.visibility = View.GONE
                    noInternet.root.visibility = View.GONE
                    internetLost.root.visibility = View.GONE
                    if (adapter.snapshot().size <= 0) {
                        listOf(
                            latestRVTitle,
                            latestRV
                        )
                            .forEach {
                                it.visibility = View.GONE
                            }
                        listOf(
                            podcastsListPlaceholder,
                            podcastsListPlaceholderText
                        )
                            .forEach {
                                it.visibility = View.VISIBLE
                            }
                        podcastListPlaceholderSubText.visibility = View.VISIBLE
                    } else {
                        listOf(
                            latestRVTitle,
                            latestRV
                        )
                            .forEach {
                                it.visibility = View.VISIBLE
                            }
                        listOf(
                            podcastsListPlaceholder,
                            podcastsListPlaceholderText
                        )
                            .forEach {
                                it.visibility = View.GONE
                            }
                        podcastListPlaceholderSubText.visibility = View.GONE
                    }

                }
                else -> {}
            }
        }
    }

    /**
     * Only ever set to "true" or "false", by the expand and collapse callbacks, and read by the
     * back handler.
     */
    private var playerState: String = "false"

    override fun onPlayerExpanded() {
        playerState = "true"
    }

    /**
     * Hides the spacer view that the mainViewModel.isLoading observer otherwise controls.
     */
    override fun hideProgress() {
        binding?.apply {
            space.visibility = View.GONE
        }
    }

    override fun onPlayerCollapsed() {
        playerState = "false"
    }

    /**
     * Does nothing but show a network-error toast when offline; otherwise it either starts a new
     * queue or only asks the player to expand.
     */
    override fun onPodcastClick(position: Int) {
        if (requireContext().isNetworkConnected()) {
            val currentList = adapter.snapshot().items
            val clickedTrack = currentList[position]
            // Compared with the clicked episode by equality, to decide whether the tap targets the
            // track already loaded in the player.
            val isPlaying = MediaServiceAccessor.getCurrentTrack()

            // A new track replaces the whole queue with every loaded item and starts at the tapped
            // one; for example, tapping position 3 of 20 loaded episodes queues 20 and starts at
            // index 3.
            if (isPlaying != clickedTrack) {
                mainActivity?.apply {
                    onPlayerShown()
                    expandPanel()
                }
                MediaServiceAccessor.setRadioType("episodes")
                // The queue is cleared and set before the index, so the index refers to the new
                // list before playback restarts.
                MediaServiceAccessor.clearQueue()
                MediaServiceAccessor.setQueue(currentList)
                MediaServiceAccessor.setCurrentIndex(position)
                MediaServiceAccessor.restartPlayback()
            } else {
                // Tapping the current track leaves playback as it is and only broadcasts a request
                // to expand the player.
                BroadcastSender.send("com.fm.radio.liveRadio.stations.requesttoexpandplayer", requireContext())
            }
        } else {
            showToast(requireContext(),getString(R.string.network_error))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered 200 ms after creation, once the page has started, and
        // follows the fragment's lifecycle: it is taken off while the page is stopped and put
        // back each time it starts (a page opened over it rebuilds the view, not the fragment).
        lifecycleScope.launch{
            whenCreated {
                delay(200)
                lifecycleScope.launch {
                    whenStarted {
                        // The callback is enabled from the start and owned by this fragment, which
                        // ties its removal to the fragment's lifecycle.
                        requireActivity().onBackPressedDispatcher.addCallback(
                            this@LatestPage,
                            object : OnBackPressedCallback(true) {

                                override fun handleOnBackPressed() {

                                    // Because playerState only holds "true" or "false", exactly
                                    // one branch runs: an expanded player is collapsed; otherwise
                                    // the page is popped.
                                    if (playerState == "true") {
                                        BroadcastSender.send(
                                            "com.fm.radio.liveRadio.stations.requesttocollapseplayer",
                                            requireContext()
                                        )

                                    }
                                    if (playerState == "false") {
                                        popBackStack()
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }

     /**
      * Each resume records this page's title key and retries loading when the list is still empty,
      * for example after returning from an offline failure.
      */
     override fun onResume() {
        super.onResume()
        mainViewModel.lastTitle = "podcast_episodes"
        // Any exception thrown by the snapshot or the retry is printed and ignored, so a resume
        // never fails because of a retry.
        try {
            if (adapter.snapshot().size <= 0) {
                adapter.retry()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
