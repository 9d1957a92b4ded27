/*
 * Shows a paged list of radio stations and switches between a loader, the list, an empty
 * placeholder and two offline panels. Connectivity events start collecting the view model's paged
 * stream into the adapter, and the adapter's load-state listener turns each refresh state into a
 * ListDataStatus that updateViewsForStatus applies to the views. The shared loading flag is true
 * from a refresh Loading state until Error or NotLoading. Offline events and the 8-second timeout
 * check it before changing the views. A station click may first show a cached interstitial, then
 * playStation hands the adapter's current snapshot to the media service as a queue.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.stationspage

import android.annotation.SuppressLint
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.ads.loadInterstitialAd
import app.ads.setInterstitialCallbacks
import app.ui.LoadStateAdapter as LoadingStateAdapter
import app.ui.PodcastsAdapter
import broadcast.sendLocalBroadcast
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver
import com.fm.radio.liveRadio.stations.core.utils.ListDataStatus
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments.RadiosViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.StationPageBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import stations.AdsRepository

@AndroidEntryPoint
class StationPage : Hilt_StationPage<StationPageBinding>(),
    PodcastsAdapter.OnPodcastClickListener {

    @Inject
    lateinit var adsRepo: AdsRepository

    /**
     * Scoped to the activity, so the paged stream and the station count outlive this fragment's
     * view and are shared with other fragments of the same activity.
     */
    private val viewModel: RadiosViewModel by activityViewModels()
    /**
     * Created with the fragment, not the view, so its items and listeners survive view recreation.
     * That is why setAdapter removes the listener added with an earlier view.
     */
    private val adapter = PodcastsAdapter(this)

    override val bindingInflater: (LayoutInflater) -> StationPageBinding
        get() = StationPageBinding::inflate

    /**
     * Holds the pending empty-list timeout, so each new Loading state cancels the previous one
     * before starting its own.
     */
    private var statusJob: Job? = null
    /**
     * Holds the collector of the paged stream, so an Available event can cancel it and start a
     * fresh one.
     */
    private var pagesJob: Job? = null
    /**
     * Kept so the same lambda can be removed from the adapter when the view is set up again.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    override fun setupViews() {
        // Runs first so the adapter and its load-state listener are attached before any PagingData
        // is submitted.
        setAdapter()

        binding?.let { pageBinding ->
            pageBinding.noInternet.buttonConnect.setOnClickListener {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }

            viewModel.radiosCount.observe(viewLifecycleOwner) {
                // With a count of 25 the title reads the available_stations string followed by "
                // (25)".
                pageBinding.stationRVTitle.text =
                    resources.getString(R.string.available_stations) + " (" + it + ")"
            }

            mainViewModel.isLoading.observe(viewLifecycleOwner) {
                // The space view is shown only while the main view model reports loading.
                pageBinding.space.isGone = !it
            }
        }

        binding?.let {
            val connectivityObserver =
                observeInternetStatus(
                    requireContext(),
                    viewLifecycleOwner
                )
            // Only Available, Unavailable and Lost are acted on. Any other status leaves the views
            // unchanged.
            connectivityObserver.observe(viewLifecycleOwner) { status ->
                when (status) {
                    ConnectivityObserver.InternetStatus.Available -> {
                        // Each Available event replaces the collector with one tied to this view.
                        // submitData passes the newest PagingData to the adapter.
                        pagesJob?.cancel()
                        pagesJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            viewModel.radiosPaged.collectLatest {
                                adapter.submitData(it)
                            }
                        }
                    }

                    ConnectivityObserver.InternetStatus.Unavailable,
                    ConnectivityObserver.InternetStatus.Lost,
                    -> {
                        // While a refresh is running, the load-state listener decides what to
                        // show, so the offline panel does not replace the loader.
                        if (!loading)
                            updateViewsForStatus(ListDataStatus.InternetNotAvailable)
                    }

                    else -> {
                    }
                }
            }
        }

    }

    private var loading = false

    private fun setAdapter() {
        binding?.stationsRV?.let { recyclerView ->
            recyclerView.adapter = adapter
                .withLoadStateHeaderAndFooter(
                    LoadingStateAdapter(),
                    LoadingStateAdapter()
                )
            // The adapter outlives the view, so the listener added with an earlier view goes first.
            loadStateListener?.let { adapter.removeLoadStateListener(it) }
            // Reads only the refresh state. Append and prepend progress is shown by the header and
            // footer LoadingStateAdapter.
            loadStateListener = { state ->
                when (val refresh = state.refresh) {
                    is LoadState.Error -> {
                        loading = false
                        // A failed refresh marks the view model as loading, as an empty NotLoading
                        // result does below.
                        viewModel.isLoading.value = true
                        updateViewsForStatus(ListDataStatus.InternetDown)
                    }

                    is LoadState.Loading -> {
                        loading = true
                        updateViewsForStatus(
                            ListDataStatus.Loading
                        )

                        // A list that is still empty after 8 seconds is treated as a lost connection
                        statusJob?.cancel()
                        // Runs in the fragment's scope, and updateViewsForStatus does nothing once
                        // the binding is null.
                        statusJob = lifecycleScope.launch {
                            delay(8000)
                            // This only fires while the refresh is still running. A later Error or
                            // NotLoading state has set the views itself.
                            if (adapter.snapshot().size <= 0 && loading) {
                                updateViewsForStatus(
                                    ListDataStatus.InternetDown
                                )
                            }
                        }
                    }

                    is LoadState.NotLoading -> {
                        loading = false
                        updateViewsForStatus(
                            ListDataStatus.NotLoaded
                        )

                        // The activity intent carries a marker after a country change. When the
                        // media service is busy, the first station of the new list is played once.
                        // Putting an Int under the same key makes getStringExtra return null, so
                        // later NotLoading states do not play it again.
                        runIfMainAlive {
                            if (requireActivity().intent.getStringExtra("country_changed") == "country_changed_value" && MediaServiceAccessor.isBusy()) {
                                requireActivity().intent.putExtra("country_changed", -1)
                                playStation(0)
                            }
                        }

                        // An empty result keeps the view model loading, and any loaded item clears
                        // it.
                        if (adapter.snapshot().size <= 0) {
                            viewModel.isLoading.value = true
                        } else {
                            viewModel.isLoading.value = false
                        }
                    }
                }

                // The listener is set again on every load state change. A click retries the
                // failed load (collecting the cached pages again would only replay the failure).
                binding?.internetLost?.retryButton?.setOnClickListener {
                    adapter.retry()
                }

            }
            // Registered once per view; the removal above keeps only one copy attached.
            adapter.addLoadStateListener(loadStateListener!!)
        }
    }

    /**
     * Loaded leaves the views unchanged. The offline and NotLoaded branches keep an already filled
     * list visible and show their panel or placeholder only when the adapter holds no items. A
     * drop in connectivity therefore does not hide stations that were already loaded.
     */
    private fun updateViewsForStatus(status: ListDataStatus) {
        binding?.let {
            when (status) {
                ListDataStatus.Loaded -> {
                }

                ListDataStatus.Loading -> {
                    // Loading hides the list even when it has items, but shows the loader only
                    // over an empty list. With items present, the loader keeps whatever visibility
                    // it had.
                    if (adapter.snapshot().size <= 0) it.loader.root.isVisible = true
                    it.stationRVTitle.isGone = true
                    it.stationsRV.isGone = true
                    it.stationsListPlaceholder.isGone = true
                    it.stationsListPlaceholderText.isGone = true
                    it.stationsListPlaceholderSubText.isGone = true
                    it.noInternet.root.isGone = true
                    it.internetLost.root.isGone = true
                }

                // A failed or timed-out refresh shows the retry panel, whose button calls
                // adapter.retry.
                ListDataStatus.InternetDown -> {
                    it.stationsListPlaceholderText.isGone = true
                    it.stationsListPlaceholder.isGone = true
                    it.loader.root.isGone = true
                    it.stationsListPlaceholderSubText.isGone = true
                    it.noInternet.root.isGone = true
                    if (adapter.snapshot().size <= 0) {
                        it.stationRVTitle.isGone = true
                        it.stationsRV.isGone = true
                        it.internetLost.root.isVisible = true
                    } else {
                        it.stationRVTitle.isVisible = true
                        it.stationsRV.isVisible = true
                        it.internetLost.root.isVisible = false
                    }
                }

                // A reported loss of connectivity shows the panel whose button opens the Wi-Fi
                // settings.
                ListDataStatus.InternetNotAvailable -> {
                    it.stationsListPlaceholderText.isGone = true
                    it.stationsListPlaceholder.isGone = true
                    it.loader.root.isGone = true
                    it.stationsListPlaceholderSubText.isGone = true
                    it.internetLost.root.isGone = true
                    if (adapter.snapshot().size <= 0) {
                        it.stationRVTitle.isGone = true
                        it.stationsRV.isGone = true
                        it.noInternet.root.isVisible = true
                    } else {
                        it.stationRVTitle.isVisible = true
                        it.stationsRV.isVisible = true
                        it.noInternet.root.isVisible = false
                    }
                }

                // The refresh has finished. An empty result shows the three placeholder views, and
                // a non-empty result shows the title and the list.
                ListDataStatus.NotLoaded -> {
                    it.loader.root.isGone = true
                    it.internetLost.root.isGone = true
                    it.noInternet.root.isGone = true
                    if (adapter.snapshot().size <= 0) {
                        it.stationRVTitle.isGone = true
                        it.stationsRV.isGone = true
                        it.stationsListPlaceholder.isVisible = true
                        it.stationsListPlaceholderText.isVisible = true
                        it.stationsListPlaceholderSubText.isVisible = true
                    } else {
                        it.stationRVTitle.isVisible = true
                        it.stationsRV.isVisible = true
                        it.stationsListPlaceholder.isGone = true
                        it.stationsListPlaceholderText.isGone = true
                        it.stationsListPlaceholderSubText.isGone = true
                    }
                }
            }
        }
    }

    /**
     * When a cached interstitial exists, playback waits until the ad is dismissed or fails to
     * show. Showing it clears the cached ad. Dismissal and failure also ask for the next ad.
     */
    override fun onPodcastClick(position: Int) {
        runIfMainAlive {
            if (adsRepo.stationsInterstitial != null) {
                adsRepo.stationsInterstitial!!.show(it)
                setInterstitialCallbacks(
                    "Stations", adsRepo.stationsInterstitial!!,
                    onFailed = {
                        playStation(position)
                        sendStationsAdsRequest {}
                    },
                    onAdDismiss = {
                        adsRepo.stationsInterstitial = null
                        playStation(position)
                        sendStationsAdsRequest {}
                    },
                    onShown = {
                        adsRepo.stationsInterstitial = null
                    }
                )
            } else {
                // Without a cached ad, the station plays at once and no new ad is requested here.
                playStation(position)
            }
        }
    }

    /**
     * The index points into the adapter's current snapshot items and must lie within them.
     * Playback starts only when the device reports a network connection; otherwise a toast is
     * shown.
     */
    private fun playStation(index: Int) {
        if (requireContext().isNetworkConnected) {
            val currentStationsList = adapter.snapshot()
            val currentStation = MediaServiceAccessor.getCurrentTrack()
            // Clicking the station that is already the current track does not restart it. The
            // player is only asked to expand.
            if (currentStation != currentStationsList.items[index]) {
                mainActivity?.apply {
                    onPlayerShown()
                    expandPanel()
                }
                MediaServiceAccessor.setRadioType("radios")
                // The order matters: the type is set, the old queue is cleared, every loaded item
                // is queued, then the index is set and playback restarts. Clicking position 3 with
                // 20 loaded items queues all 20 and starts at the fourth.
                MediaServiceAccessor.clearQueue()
                MediaServiceAccessor.setQueue(currentStationsList.items)
                MediaServiceAccessor.setCurrentIndex(index)
                MediaServiceAccessor.restartPlayback()
            } else {
                sendLocalBroadcast("com.fm.radio.liveRadio.stations.requesttoexpandplayer", requireContext())
            }
        } else {
            requireContext().showToast(getString(R.string.network_error))
        }
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.lastTitle = "stations"
        try {
            // An empty list on return asks the adapter to retry the failed load. Any exception
            // from the adapter is printed and swallowed, so resuming continues.
            if (adapter.snapshot().size <= 0)
                adapter.retry()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hideProgress() {
        // Hides the same space view that the isLoading observer toggles.
        binding?.space?.isGone = true
    }

    @SuppressLint("CheckResult")
    private fun sendStationsAdsRequest(callback: (Boolean) -> Unit) {
        // When the remote config disables this ad or is missing, the callback gets false at once.
        if (mainViewModel.getRemoteConfigModel()?.stationsInterstitial?.isEnabled == true) {
            runIfMainAlive {
                // The stationsAdLoading flag stops overlapping loads. When this guard fails,
                // the callback is never invoked.
                if (adsRepo.stationsInterstitial == null && !adsRepo.stationsAdLoading && it.isNetworkConnected) {
                    // Set before the load starts and cleared in both outcomes, so only one request
                    // is in flight at a time.
                    adsRepo.stationsAdLoading = true
                    loadInterstitialAd(
                        screenName = "Stations",
                        context = it,
                        getString(R.string.stations_interstitial),
                        onLoaded = { adRequest ->
                            if (adRequest != null) {
                                // A null result keeps the current cached ad, yet the callback
                                // still reports true.
                                adsRepo.stationsInterstitial = adRequest
                            }
                            callback(true)
                            adsRepo.stationsAdLoading = false
                        },
                        onFailed = {
                            adsRepo.stationsAdLoading = false
                            adsRepo.stationsInterstitial = null
                            callback(false)
                        }
                    )
                }
            }
        } else {
            callback(false)
        }
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
