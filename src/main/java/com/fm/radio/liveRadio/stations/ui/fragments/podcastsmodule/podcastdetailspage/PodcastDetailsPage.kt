package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import app.ui.TrackAdapter
import adapters.TrackLoadStateAdapter
import app.ads.AdUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.paging.ItemSnapshotList
import androidx.paging.insertHeaderItem
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.log
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.withActivity
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.domain.models.Track
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.PodcastDetailsBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import repository.AdsRepository
import utils.BroadcastUtils

@AndroidEntryPoint
class PodcastDetailsPage : BaseFragment<PodcastDetailsBinding>(), TrackAdapter.OnTrackClickListener {
    /**
     * Activity-scoped, so this state outlives the view. onDestroyView resets the flags that must
     * not carry over.
     */
    private val viewModel by activityViewModels<PodcastsDetailsViewModel>()

    private val podcastAdapter = TrackAdapter(this)
    private var category: String = ""

    @Inject
    lateinit var adsRepo: AdsRepository
    private var isReady = false
    private var hasShownAd = false

    @SuppressLint("NotifyDataSetChanged")
    override fun onPlayStarted() {
        viewModel.isRefreshing = true
        updatePlayButton(false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onTrackChanged() {
        viewModel.isRefreshing = true
        updatePlayButton(false)
        val currentTrack = MediaServiceAccessor.getCurrentTrack()
        podcastAdapter.selectedTrack = currentTrack
        podcastAdapter.notifyDataSetChanged()
    }


    override fun onPlayPaused() {
        viewModel.isRefreshing = false
        binding?.playerBar?.visibility = View.GONE
        updatePlayButton(true)
        // This runs after updatePlayButton(true) has set Track.EMPTY, so the paused track stays
        // highlighted.
        val currentTrack = MediaServiceAccessor.getCurrentTrack()
        podcastAdapter.selectedTrack = currentTrack
        podcastAdapter.notifyDataSetChanged()

    }

    override fun viewInitialized() {
        val isShowInterstitial =
            mainViewModel.getRemoteConfigModel()?.podcastInterstitial?.isEnabled == true
        // The result is ignored. This call only loads the ad so it is ready when the page is left.
        sendPodcastInterstitialRequest(isShowInterstitial) { }
        val bundle = arguments
        // This is null when there are no arguments, and only true triggers the scroll and
        // selection below.
        val userDynamic = bundle?.getBoolean("send_current_episode")
        val radioType = MediaServiceAccessor.getRadioType()
        // The category falls back to "radios" when no radio type is set. It is only used in the
        // log on view destruction.
        category = radioType ?: "radios"

        binding?.apply {
            recyclerView.apply {
                adapter = podcastAdapter.withLoadStateHeaderAndFooter(
                    TrackLoadStateAdapter(),
                    TrackLoadStateAdapter()
                )
                podcastAdapter.u {
                    setAdapterHelper(this, this@PodcastDetailsPage)
                }

            }
        }



        // The playing item is highlighted only while the service is busy in "episodes" mode, so a
        // playing radio station never marks an episode.
        if (MediaServiceAccessor.isBusy() and (MediaServiceAccessor.getRadioType() == "episodes")) {
            podcastAdapter.selectedTrack = MediaServiceAccessor.getCurrentTrack()
        }

        viewModel.initLists()
        lifecycleScope.launch(Dispatchers.IO) {
            combine(
                viewModel.episodesFlow,
                mainViewModel.selectedTrack
            ) { pagingData, selectedTrack ->
                if (MediaServiceAccessor.isBusy() and (MediaServiceAccessor.getRadioType() == "episodes")) {
                    podcastAdapter.selectedTrack = MediaServiceAccessor.getCurrentTrack()
                }
                podcastAdapter.submitData(pagingData)
            }.collect()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            combine(
                viewModel.episodesFlow,
                viewModel.tracksFlow
            ) { pagingData, selectedTrack ->
                val listData = pagingData.insertHeaderItem(item = Track(null, description = ""))
                viewModel.selectedTrackList = selectedTrack
                // An empty tracks list keeps the previous playlist rather than clearing it.
                if (viewModel.selectedTrackList.isNotEmpty()) {
                    podcastAdapter.currentPlaylist = viewModel.selectedTrackList.toList()
                }
                if (MediaServiceAccessor.isBusy() and (MediaServiceAccessor.getRadioType() == "episodes")) {
                    podcastAdapter.selectedTrack = MediaServiceAccessor.getCurrentTrack()
                }
                podcastAdapter.submitData(listData)
            }.collectLatest {
                if (userDynamic == true) {
                    // Position 1 skips the inserted header and shows the first episode.
                    binding?.recyclerView?.scrollToPosition(1)
                    podcastAdapter.selectedTrackPosition =
                        MediaServiceAccessor.getCurrentTrack()
                            ?.let { it1 -> viewModel.selectedTrackList.items.indexOf(it1) }!!
                    viewModel.isBtnVisible = true
                    // A missing argument reads as false.
                    viewModel.isSelectedBtnClicked = arguments?.getBoolean("is_play_btn_clicked") == true
                }
            }
        }


        binding?.apply {
            titleText.isSelected = true
            viewModel.isLoading.observe(
                viewLifecycleOwner
            ) { it1 ->
                favoriteButton.isEnabled = it1 != true
                episodesButton.isEnabled = it1 != true
            }

            mainViewModel.isLoading.observe(viewLifecycleOwner) { state ->
                playAllButton.isEnabled = state != true
            }

            episodesButton.setOnClickListener(EpisodesClickListener(this@PodcastDetailsPage))
            favoriteButton.setOnClickListener(FavoriteClickListener(this@PodcastDetailsPage))
            description.let { textView ->
                textView.I = {
                    titleText.visibility = View.GONE
                }
                textView.J = {
                    titleText.visibility = View.VISIBLE
                }
            }

            playAllButton.setOnClickListener(PlayClickListener(this@PodcastDetailsPage))
        }
    }

    // Requests the podcast interstitial when it is enabled, otherwise reports false right away.
    private fun sendPodcastInterstitialRequest(isEnabled: Boolean, onResult: (Boolean) -> Unit) {
        if (isEnabled) {
            withActivity { activity ->
                adsRepo.loadPodcastInterstitial(activity, onResult)
            }
        } else {
            onResult(false)
        }
    }

    private fun updatePlayButton(isPlay: Boolean) {
        binding?.apply {
            val adapter = podcastAdapter
            val playBar = playAllButton
            val icon: ImageView = playIcon
            val text: TextView = playText
            if (isPlay) {
                text.text = requireContext().getString(R.string.play_all)
                text.setTextColor(resources.getColor(R.color.window_white))
                icon.setImageResource(R.drawable.ic_play_inv)
                playBar.setBackgroundResource(R.drawable.bg_red_two)
                // Track.EMPTY clears the row highlight in play-all mode.
                adapter.selectedTrack = Track.EMPTY
                adapter.notifyDataSetChanged()
            } else {
                text.text = requireContext().getString(R.string.pause)
                text.setTextColor(resources.getColor(R.color.red_primary))
                icon.setImageResource(R.drawable.ic_pause_all)
                playBar.setBackgroundResource(R.drawable.bg_light_red_two)
                adapter.selectedTrack = MediaServiceAccessor.getCurrentTrack()
                adapter.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Runs once the fragment reaches STARTED, when the binding is available.
            whenStarted {
                binding?.playerBar?.visibility = View.GONE
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.isRefreshing = false
        // Clears the shared selection and position so the next details page starts without stale
        // values.
        mainViewModel.selectedTrack.value = null
        mainViewModel.lastSubTitle = ""
        mainViewModel.lastPosition = -1
        log("viewOptions:: ${category} ${MediaServiceAccessor.getRadioType()}")
    }

    override val bindingInflater: (LayoutInflater) -> PodcastDetailsBinding
        get() = PodcastDetailsBinding::inflate

    override fun onListenersMetaChanged() {
        updatePlayButton(true)
    }

    override fun onListenersQuit() {
        updatePlayButton(true)
    }

    override fun trackItemListener(position: Int) {
        lifecycleScope.launch {
            // Without a network the queue is left untouched and only a toast is shown.
            if (requireContext().isNetworkConnected().not()) {
                requireContext().showToast(getString(R.string.network_error))
                return@launch
            }
            val list: ItemSnapshotList<Track> = podcastAdapter.snapshot()
            // Tapping the track that is already current opens the expanded player instead of
            // rebuilding the queue.
            if (MediaServiceAccessor.getCurrentTrack() != list.items[position]) {
                mainActivity?.apply {
                    onEpisodePlaybackRequested()
                    prepareEpisodePlayback()
                }
                MediaServiceAccessor.setRadioType("episodes")
                MediaServiceAccessor.clearQueue()
                // Every queued item gets the selected podcast's id as its description. With no
                // selected podcast this becomes the string "null".
                list.items.forEach {
                    it.description = mainViewModel.selectedTrack.value?.id.toString()
                }
                log("podcastDetails:: ${list.items} ${mainViewModel.selectedTrack.value}")
                MediaServiceAccessor.setQueue(list.items as MutableList<Track>)
                // The queue must be set before the index, because the index points into that
                // queue.
                MediaServiceAccessor.setCurrentIndex(position)
                MediaServiceAccessor.stopMedia()

            } else {
                BroadcastUtils.sendAction("com.fm.radio.liveRadio.stations.requesttoexpandplayer", requireContext())
            }
        }
    }
    override fun onDetach() {
        super.onDetach()
    }

    companion object {
        // Shows the loaded podcast interstitial, or leaves the page when none is loaded.
        fun showPodcastInterstitial(fragment: PodcastDetailsPage, otherWhy: Activity) {
            // With no ad loaded the page is left at once. Otherwise the first and third callbacks
            // leave it and the second does nothing.
            if (fragment.adsRepo.podcastInterstitialAd != null) {
                fragment.adsRepo.podcastInterstitialAd?.apply {
                    this.show(otherWhy)
                    AdUtils.setInterstitialCallbacks(
                        "Podcast",
                        this,
                        { fragment.popBackStack() },
                        {},
                        { fragment.popBackStack() }
                    )
                }
            } else {
                fragment.popBackStack()
            }
        }
    }

}
