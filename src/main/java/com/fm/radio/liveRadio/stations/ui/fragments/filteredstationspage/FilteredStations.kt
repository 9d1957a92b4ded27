/*
 * Shows a paged list of radio stations or podcasts filtered by the id in the navigation arguments,
 * choosing the paging source from mainViewModel.lastTitle, which is matched against four fixed
 * strings. setupViews builds the flow once per visit into the activity-scoped view model. It then
 * hangs a load-state listener on the adapter that drives updateViews to switch between the loader,
 * the list and two error views, and it collects pages into the adapter whenever connectivity
 * reports Available. A tap either hands the whole loaded list to the media service, starting at
 * the tapped index, or stores the item and opens podcast details. Back first collapses an expanded
 * player; for radio titles a held interstitial is shown and the page pops once it is dismissed or
 * fails.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage

import app.ui.LoadStateAdapter
import app.ui.PodcastsAdapter
import app.ads.loadInterstitialAd
import app.ads.setInterstitialCallbacks
import stations.AdsRepository
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.cachedIn
import broadcast.BroadcastSender
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.log
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver
import com.fm.radio.liveRadio.stations.core.utils.ListDataStatus
import com.fm.radio.liveRadio.stations.databinding.FilteredStationsBinding
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import filteredstations.ConnectClickListener
import filteredstations.FilteredStationsArgs
import filteredstations.FilteredStationsViewModel
import filteredstations.FilteredStationsToSearchAction
import listeners.RetryClickListener
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FilteredStations : Hilt_FilteredStations<FilteredStationsBinding>(), PodcastsAdapter.OnPodcastClickListener {
    /**
     * Delayed empty-list check started by each Loading refresh; cancelled before a new one starts,
     * so only the latest refresh can switch to the failure view.
     */
    private var loadJob: Job? = null
    /**
     * Collector that feeds tracksFlow into the adapter; cancelled before each replacement, so one
     * collector at most submits pages.
     */
    private var pagesJob: Job? = null
    /**
     * Held so the exact lambda that was registered can be removed later; a newly built lambda
     * would not match it.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * Scoped to the activity, so tracksFlow and isLoaded outlive this fragment's view. Leaving the
     * page (onDestroy) resets isLoaded so the next entry builds a fresh flow.
     */
    private val viewModel: FilteredStationsViewModel by activityViewModels()
    /**
     * Created with the fragment rather than the view, so its snapshot keeps loaded items across
     * view recreation; updateViews relies on that size to decide whether error views cover the
     * list.
     */
    internal val adapter = PodcastsAdapter(this)
    private val args:FilteredStationsArgs by navArgs()

    @Inject
    lateinit var adsRepo: AdsRepository

    /**
     * True only between a Loading refresh and the next NotLoading or Error; read by the delayed
     * check and by the connectivity observer, so an offline status does not replace the view of a
     * refresh in progress.
     */
    private var isLoading = false

    override val bindingInflater: (LayoutInflater) -> FilteredStationsBinding get() {
        return FilteredStationsBinding::inflate
    }

    override fun hideContentView() {
        binding?.space?.visibility = View.GONE
    }

    override fun setupViews() {
        val title = mainViewModel.lastTitle
        // If the title matches none of the four strings, tracksFlow is left unassigned and
        // isLoaded stays false; cachedIn on the view model scope lets a rebuilt view re-collect
        // the same pages without reloading them.
        if (!viewModel.isLoaded) {
            val value = args.track.id
            when (title) {
                "podcast_categories" -> viewModel.tracksFlow = viewModel.repository.getPodcastCategories(value,"").cachedIn(viewModel.viewModelScope)
                    .also {
                        viewModel.isLoaded = true
                    }
                "podcast_languages" -> viewModel.tracksFlow = viewModel.repository.getPodcastLanguages(value,"").cachedIn(viewModel.viewModelScope)
                    .also {
                        viewModel.isLoaded = true
                    }
                "radio_genres" -> viewModel.tracksFlow = viewModel.repository.getRadioGenres(value,"").cachedIn(viewModel.viewModelScope)
                    .also {
                        viewModel.isLoaded = true
                    }
                "radio_languages" -> viewModel.tracksFlow = viewModel.repository.getRadioLanguages(value,"").cachedIn(viewModel.viewModelScope)
                    .also {
                        viewModel.isLoaded = true
                    }
            }
        }
        binding?.run {
            this.rvFilteredStations.run {
                // The RecyclerView gets the combined adapter with header and footer load-state
                // rows, while load-state listeners and snapshots use the inner paging adapter.
                adapter = this@FilteredStations.adapter.withLoadStateHeaderAndFooter(
                    header = LoadStateAdapter(),
                    footer = LoadStateAdapter()
                )
                // The adapter outlives the view, so the listener added with an earlier view goes first.
                loadStateListener?.let { this@FilteredStations.adapter.removeLoadStateListener(it) }
                loadStateListener = {
                    when (it.refresh) {
                        is LoadState.Loading -> {
                            isLoading = true
                            updateViews(ListDataStatus.Loading)
                            // After 8 seconds, the failure view appears only if the list is still
                            // empty and the refresh is still loading.
                            loadJob?.cancel()
                            loadJob = lifecycleScope.launch {
                                delay(8000L)
                                // Example: a refresh starts at 0 s and pages arrive at 5 s, so
                                // NotLoading clears isLoading and the check does nothing; if
                                // nothing has arrived by 8 s, the snapshot holds 0 items and
                                // InternetDown is shown.
                                if (this@FilteredStations.adapter.snapshot().size <= 0 && isLoading) {
                                    updateViews(ListDataStatus.InternetDown)
                                }
                            }
                        }
                        is LoadState.NotLoading -> {
                            isLoading = false
                            updateViews(ListDataStatus.NotLoaded)
                        }
                        is LoadState.Error -> {
                            isLoading = false
                            updateViews(ListDataStatus.InternetDown)
                        }
                    }
                    binding?.internetLost?.retryButton?.setOnClickListener(RetryClickListener(this@FilteredStations))
                }
                this@FilteredStations.adapter.addLoadStateListener(loadStateListener!!)

                // The space view follows the main view model's loading flag, which is separate
                // from this fragment's isLoading field.
                mainViewModel.isLoading.observe(
                    viewLifecycleOwner,
                    ObserverAdapter<Boolean> {
                        if (it) {
                            space.visibility = View.VISIBLE
                        } else {
                            space.visibility = View.GONE
                        }
                    }
                )

                // Interstitials are prepared only for the two radio titles, matching the back
                // handler, which shows one only for those titles.
                val canTrackInterstitial = title == "radio_languages" || title == "radio_genres"

                if (canTrackInterstitial) {
                    val onInterstitialResult: (Boolean) -> Unit = {}
                    val interstitialCallback = {
                        runIfMainAlive { activity ->
                            if (adsRepo.interstitialAd == null && !adsRepo.isInterstitialLoading && activity.isNetworkConnected()) {
                                // A request starts only when no ad is held, none is loading and
                                // the network is up; the flag is set before the call, so another
                                // setup during the load does not start a second request.
                                adsRepo.isInterstitialLoading = true
                                loadInterstitialAd(
                                    screenName = "Language",
                                    context = activity,
                                    adUnitId = getString(R.string.languages_interstitial),
                                    onLoaded = {
                                        if (it != null)
                                            adsRepo.interstitialAd = it
                                        onInterstitialResult(true)
                                        adsRepo.isInterstitialLoading = false
                                    },
                                    onFailed = {
                                        adsRepo.isInterstitialLoading = false
                                        adsRepo.interstitialAd = null
                                        onInterstitialResult(false)
                                    }
                                )
                            }
                        }
                    }
                    // A missing remote config model or flag counts as disabled, so no ad is
                    // requested.
                    if (mainViewModel.getRemoteConfigModel()?.languagesInterstitial?.isEnabled == true) {
                        interstitialCallback()
                    } else {
                        onInterstitialResult(false)
                    }
                    // Radio titles get the stations subtext and podcast titles the podcast
                    // subtext; any other title keeps the layout's text.
                    textViewSubtext.text = requireContext().getString(R.string.loading_stations_data_for_you)
                }

                if (title == "podcast_categories" || title == "podcast_languages") {
                    textViewSubtext.text = requireContext().getString(R.string.loading_podcast_data_for_you)
                }

                noInternet.buttonConnect.setOnClickListener(
                    ConnectClickListener(
                        this@FilteredStations,
                        0
                    )
                )
                stationsToolbar.run {
                    setNavigationOnClickListener(
                        FilteredStationsClickListener(
                            this@FilteredStations,
                            0
                        )
                    )
                    this.title = args.track.name
                    setOnMenuItemClickListener { item -> onMenuItemClick(item) }
                }
            }
        } ?:return

        // Pages are collected only when connectivity reports Available. Each Available status
        // replaces the collector with one tied to this view.
        observeInternetStatus(requireContext(), viewLifecycleOwner).run {
            this.observe(
                viewLifecycleOwner,
                ObserverAdapter<ConnectivityObserver.InternetStatus?> {
                    when (it) {
                        ConnectivityObserver.InternetStatus.Available -> {
                            pagesJob?.cancel()
                            // Tied to the view's lifecycle scope, so collection stops when the
                            // view is destroyed even if no new Available status arrives.
                            pagesJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                viewModel.tracksFlow.collect {
                                    // submitData runs until the flow emits the next PagingData
                                    // generation, which then replaces the list.
                                    adapter.submitData(it)
                                }
                            }
                        }

                        // Offline statuses show the no-internet view only when no refresh is
                        // running; if items are already loaded, updateViews keeps the list visible
                        // instead.
                        ConnectivityObserver.InternetStatus.Unavailable, ConnectivityObserver.InternetStatus.Lost -> if (!isLoading) {
                            updateViews(ListDataStatus.InternetNotAvailable)
                        }
                        else -> return@ObserverAdapter
                    }
                }
            )
        }
    }

    /**
     * position indexes the loaded items of the adapter's snapshot; radio titles play from it and
     * podcast titles open details, and any other title does nothing.
     */
    override fun onPodcastClick(position: Int) {
        val titleToCheck = mainViewModel.lastTitle
        if (titleToCheck == "radio_languages" || titleToCheck == "radio_genres") {
            if (requireContext().isNetworkConnected()) {
                val items = adapter.snapshot().items
                // When the tapped item already equals the service's current track, playback is not
                // restarted; a broadcast only asks the player to expand.
                val isNotPresentInService = MediaServiceAccessor.getCurrentTrack() != items[position]
                if (isNotPresentInService) {
                    mainActivity?.let {
                        it.onPlayerShown()
                        it.expandPanel()
                    }
                    // Order matters: clear the queue, load the whole visible list, point at the
                    // tapped index, then restart playback from it.
                    MediaServiceAccessor.setRadioType("radios")
                    MediaServiceAccessor.clearQueue()
                    MediaServiceAccessor.setQueue(items)
                    MediaServiceAccessor.setCurrentIndex(position)
                    MediaServiceAccessor.restartPlayback()
                } else {
                    BroadcastSender.sendBroadcast(
                        action = "com.fm.radio.liveRadio.stations.requesttoexpandplayer",
                        context = requireContext()
                    )
                }
            } else {
                requireContext().showToast(getString(R.string.network_error))
            }
        }
        if (titleToCheck == "podcast_categories" || titleToCheck == "podcast_languages") {
            // The selected item is stored before navigating, so the details page can read it from
            // the shared view model.
            lifecycleScope.launch {
                mainViewModel.selectedTrack.value = adapter.snapshot().items[position]
                findNavController().navigate(R.id.podcastDetailsPage, null, null)
            }
        }
    }

    /**
     * Handles only the search item: it stores a "_filtered" subtitle derived from lastTitle (for
     * example "radio_genres" becomes "radio_genres_filtered"), opens search with the track name
     * and saves the track id as lastPosition. Other items return false, and an unknown lastTitle
     * leaves lastSubTitle unchanged.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.searchMenu -> true.also {
                when (mainViewModel.lastTitle) {
                    "podcast_categories" -> mainViewModel.lastSubTitle = "podcast_categories_filtered"
                    "podcast_languages" -> mainViewModel.lastSubTitle = "podcast_languages_filtered"
                    "radio_genres" -> mainViewModel.lastSubTitle = "radio_genres_filtered"
                    "radio_languages" -> mainViewModel.lastSubTitle = "radio_languages_filtered"
                }
                val directions = FilteredStationsToSearchAction(args.track.name)
                runIfMainAlive {
                    findNavController().navigate(directions)
                }
                mainViewModel.lastPosition = args.track.id
            }
            else -> false
        }
    }

    /**
     * The back handler is registered 350 ms after creation, once the fragment is started. It
     * follows the fragment's lifecycle: taken off while a page opened over this one shows, and put
     * back when this one starts again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            whenCreated {
                delay(350)
                lifecycleScope.launch {
                    whenStarted {
                        registerBackCallback()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.isLoaded = false
    }

    /**
     * The checks run in order: an expanded player is collapsed without leaving the page, then
     * radio titles may show an ad, and only then is the page popped and isLoaded cleared.
     */
    private fun registerBackCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            this@FilteredStations,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    when {
                        mainActivity?.panelExpanded == true -> {
                            BroadcastSender.sendBroadcast(
                                action = "com.fm.radio.liveRadio.stations.requesttocollapseplayer",
                                context = requireContext()
                            )
                        }
                        mainViewModel.lastTitle == "radio_languages" || mainViewModel.lastTitle == "radio_genres" -> {
                            // With an ad held, the page is not popped here; showInterstitial pops
                            // it from the ad's dismiss or failure callback.
                            if (adsRepo.interstitialAd != null) {
                                runIfMainAlive(ShowInterstitialCallback(this@FilteredStations))
                            } else {
                                popBackStack()
                                viewModel.isLoaded = false
                            }
                        }
                        else -> {
                            popBackStack()
                            viewModel.isLoaded = false
                        }
                    }
                }
            }
        )
    }

    /**
     * Maps a status to the visibility of the loader, the list and the two error views. Error
     * states hide the list only when the snapshot is empty: InternetDown with 20 loaded items
     * keeps the list visible and internetLost hidden.
     */
    private fun FilteredStations.updateViews(isDataLoaded: ListDataStatus) {
        log(message = "isDataLoaded: $isDataLoaded")
        binding?.run {
            when (isDataLoaded) {
                ListDataStatus.Loading -> {
                    adapter.run {
                        // The loader is shown only for an empty list, but the list is hidden
                        // during Loading even when it holds items.
                        if (snapshot().size <= 0)
                            loader.visibility = View.VISIBLE
                    }
                    rvFilteredStations.visibility = View.GONE
                    noInternet.root.visibility = View.GONE
                    internetLost.root.visibility = View.GONE
                }

                ListDataStatus.InternetDown -> {
                    loader.visibility = View.GONE
                    noInternet.root.visibility = View.GONE
                    if (adapter.snapshot().size <= 0) {
                        rvFilteredStations.visibility = View.GONE
                        internetLost.root.visibility = View.VISIBLE
                    } else {
                        rvFilteredStations.visibility = View.VISIBLE
                        internetLost.root.visibility = View.GONE
                    }
                }

                ListDataStatus.InternetNotAvailable -> {
                    loader.visibility = View.GONE
                    internetLost.root.visibility = View.GONE
                    if (adapter.snapshot().size <= 0) {
                        rvFilteredStations.visibility = View.GONE
                        noInternet.root.visibility = View.VISIBLE
                    } else {
                        rvFilteredStations.visibility = View.VISIBLE
                        noInternet.root.visibility = View.GONE
                    }
                }
                // An empty finished load hides the list and shows no error view, leaving the page
                // blank.
                ListDataStatus.NotLoaded -> {
                    loader.visibility = View.GONE
                    internetLost.root.visibility = View.GONE
                    noInternet.root.visibility = View.GONE
                    if (adapter.snapshot().size <= 0) {
                        rvFilteredStations.visibility = View.GONE
                    } else {
                        rvFilteredStations.visibility = View.VISIBLE
                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Does nothing if no ad is held. On both dismissal and failure the stored ad is cleared,
         * the page is popped and isLoaded is reset, so the next radio page can start a new ad
         * load.
         */
        internal fun showInterstitial(
            fragment: FilteredStations,
            activity: MainActivity
        ) {
            fragment.adsRepo.run {
                interstitialAd?.also {
                    it.show(activity)
                    setInterstitialCallbacks(
                        screenName = "Language",
                        interstitialAd = it,
                        onAdDismiss = {
                            fragment.adsRepo.interstitialAd = null
                            fragment.popBackStack()
                            fragment.viewModel.isLoaded = false
                        },
                        onShown = {},
                        onFailed = {
                            fragment.popBackStack()
                            fragment.viewModel.isLoaded = false
                            fragment.adsRepo.interstitialAd = null
                        }
                    )
                }
            }
        }
    }

}
