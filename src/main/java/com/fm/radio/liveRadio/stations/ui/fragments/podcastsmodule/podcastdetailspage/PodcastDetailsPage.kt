/*
 * Shows one podcast's episodes as a paged list and keeps the highlighted row and the play-all
 * button in step with the media service. viewInitialized wires the list with load-state header and
 * footer adapters, then merges the view model's episode pages with mainViewModel.selectedTrack on
 * the IO dispatcher. It also attaches observers and click listeners built from helper objects that
 * are handed the page. The player callbacks all go through updatePlayButton, which switches
 * between play and pause styling and sets the adapter's selected track. onDestroyView clears the
 * shared selection state, and the companion either shows an interstitial or leaves the page.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import app.ui.TrackAdapter
import app.ui.LoadStateAdapter as TrackLoadStateAdapter
import app.ads.setInterstitialCallbacks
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
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.log
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.domain.models.Track
import dagger.hilt.android.AndroidEntryPoint
import com.fm.radio.liveRadio.stations.databinding.PodcastDetailsPageBinding as PodcastDetailsBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import stations.AdsRepository
import broadcast.BroadcastSender as BroadcastUtils

@AndroidEntryPoint
class PodcastDetailsPage : Hilt_PodcastDetailsPage<PodcastDetailsBinding>(), TrackAdapter.OnTrackClickListener {
    /**
     * Scoped to the activity, so this view model is shared with other fragments of the same
     * activity and outlives this page's view.
     */
    private val viewModel by activityViewModels<PodcastsDetailsViewModel>()
    // The helpers beside this page reach the view model under these names.
    val detailsViewModel get() = viewModel
    val podcastsDetailsViewModel get() = viewModel

    /**
     * Built with the page as its click listener; its selectedTrack decides which row is drawn as
     * the current episode.
     */
    val podcastAdapter = TrackAdapter(this)
    /**
     * Set in viewInitialized to the service's radio type, or "radios" when that is null; only read
     * by the log in onDestroyView.
     */
    var category: String = ""

    @Inject
    lateinit var adsRepo: AdsRepository
    var isReady = false
    var isPodcastFavorite = false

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


    /**
     * updatePlayButton(true) clears the highlight to Track.EMPTY, so the lines after it must run
     * afterwards to keep the paused episode highlighted.
     */
    override fun onPlayPaused() {
        viewModel.isRefreshing = false
        binding?.playerBar?.visibility = View.GONE
        updatePlayButton(true)
        val currentTrack = MediaServiceAccessor.getCurrentTrack()
        podcastAdapter.selectedTrack = currentTrack
        podcastAdapter.notifyDataSetChanged()

    }

    override fun viewInitialized() {
        // Counts as enabled only when the flag is exactly true; a missing config or flag counts as
        // disabled.
        val isShowInterstitial =
            mainViewModel.getRemoteConfigModel()?.podcastInterstitial?.isEnabled == true
        // The request's result is ignored here.
        sendPodcastInterstitialRequest(isShowInterstitial) { }
        val bundle = arguments
        // This is null when there are no arguments; true (from the player) makes the page follow
        // the podcast looked up below.
        val fromPlayer = bundle?.getBoolean("send_current_episode")
        val radioType = MediaServiceAccessor.getRadioType()
        category = radioType ?: "radios"

        binding?.apply {
            recyclerView.apply {
                // The adapter set on the list is a concatenation of the paging adapter wrapped by
                // a loading header and footer.
                adapter = podcastAdapter.withLoadStateHeaderAndFooter(
                    TrackLoadStateAdapter(),
                    TrackLoadStateAdapter()
                )
                podcastAdapter.addLoadStateListener(SetAdapterLoadStateListener(this, this@PodcastDetailsPage))

            }
        }



        // Kotlin's infix and evaluates both calls; the current episode is highlighted only while
        // the service is busy playing episodes.
        if (MediaServiceAccessor.isBusy() and (MediaServiceAccessor.getRadioType() == "episodes")) {
            podcastAdapter.selectedTrack = MediaServiceAccessor.getCurrentTrack()
        }

        viewModel.initLists()
        // The combine lambda re-runs whenever either flow emits, and collect() with no action is
        // what keeps it running; the lambda's return value is dropped.
        lifecycleScope.launch(Dispatchers.IO) {
            combine(
                viewModel.episodesFlow,
                mainViewModel.selectedTrack
            ) { pagingData, selectedTrack ->
                if (MediaServiceAccessor.isBusy() and (MediaServiceAccessor.getRadioType() == "episodes")) {
                    podcastAdapter.selectedTrack = MediaServiceAccessor.getCurrentTrack()
                }
                handleTrackSelected(fromPlayer, pagingData, selectedTrack)
            }.collect()
        }
        // From the player, the podcast is looked up from the playing episode, which carries its id.
        if (fromPlayer == true) MediaServiceAccessor.getCurrentTrack()?.description?.toIntOrNull()
            ?.let { mainViewModel.getPodcastAgainstEpisode(it) }
        // Runs on the main dispatcher, separately from the IO pipeline above.
        lifecycleScope.launch { observeQuery(fromPlayer) }

        binding?.apply {
            viewModel.query.observe(viewLifecycleOwner, EpisodesCountObserver(this, this@PodcastDetailsPage))
            mainViewModel.isLoading.observe(viewLifecycleOwner, MotionSpaceVisibilityObserver(this))
            backBtn.setOnClickListener { runIfMainAlive { handleBackPress(it) } }
            titleText.isSelected = true
            // A null loading value counts as not loading, so these buttons stay enabled until the
            // view model reports true.
            viewModel.isLoading.observe(
                viewLifecycleOwner
            ) { loading ->
                favoriteButton.isEnabled = loading != true
                episodesButton.isEnabled = loading != true
            }

            // Play-all follows mainViewModel's loading state rather than this page's view model.
            mainViewModel.isLoading.observe(viewLifecycleOwner) { state ->
                playAllButton.isEnabled = state != true
            }

            episodesButton.setOnClickListener(EpisodesClickListener(this@PodcastDetailsPage))
            favoriteButton.setOnClickListener(FavoriteClickListener(this@PodcastDetailsPage))
            // The title is hidden while the description is expanded and shown again when it
            // collapses.
            description.let { textView ->
                textView.onExpand = {
                    titleText.visibility = View.GONE
                }
                textView.onCollapse = {
                    titleText.visibility = View.VISIBLE
                }
            }

            playAllButton.setOnClickListener(PlayClickListener(this@PodcastDetailsPage))
        }
    }

    // Requests the podcast interstitial when it is enabled, otherwise reports false right away.
    private fun sendPodcastInterstitialRequest(isEnabled: Boolean, onResult: (Boolean) -> Unit) {
        if (isEnabled) {
            runIfMainAlive(SendPodcastInterstitialRequestCallback(this, onResult))
        } else {
            onResult(false)
        }
    }

    /**
     * When isPlay is true, playback is idle: the button reads play-all on a red background and no
     * row is highlighted. When it is false, the button reads pause and the current track is
     * highlighted. If binding is null, nothing changes.
     */
    fun updatePlayButton(isPlay: Boolean) {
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
            // whenStarted suspends until the fragment is at least started, so the hide is
            // attempted after the view exists; if binding is still null, nothing is hidden.
            whenStarted {
                binding?.playerBar?.visibility = View.GONE
            }
        }
        lifecycleScope.launch { enableBackPressAfterDelay() }
    }


    /**
     * Resets the refresh flag and mainViewModel's selection fields, leaving no selected track, an
     * empty subtitle and position -1 for whatever reads them next.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.isRefreshing = false
        mainViewModel.selectedTrack.value = null
        mainViewModel.lastSubTitle = ""
        mainViewModel.lastPosition = -1
        log("viewOptions:: ${category} ${MediaServiceAccessor.getRadioType()}")
    }

    override val bindingInflater: (LayoutInflater) -> PodcastDetailsBinding
        get() = PodcastDetailsPageBindingInflater

    override fun onListenersMetaChanged() {
        updatePlayButton(true)
    }

    override fun onListenersQuit() {
        updatePlayButton(true)
    }

    /**
     * With no network, only a toast is shown. Tapping the episode that is already current sends a
     * broadcast asking the player to expand. Any other tap replaces the service queue with every
     * loaded item and starts playing at position.
     */
    override fun onTrackClick(position: Int) {
        lifecycleScope.launch {
            if (requireContext().isNetworkConnected().not()) {
                requireContext().showToast(getString(R.string.network_error))
                return@launch
            }
            // position indexes the loaded items of this snapshot, which is also what becomes the
            // queue.
            val list: ItemSnapshotList<Track> = podcastAdapter.snapshot()
            if (MediaServiceAccessor.getCurrentTrack() != list.items[position]) {
                mainActivity?.apply {
                    onPlayerShown()
                    expandPanel()
                }
                MediaServiceAccessor.setRadioType("episodes")
                MediaServiceAccessor.clearQueue()
                // Each queued episode's description is overwritten with the selected podcast's id
                // as text. For example, podcast id 42 gives "42", which the from-player path later
                // parses back with toIntOrNull to look the podcast up again. With no selection,
                // the text is "null", and that lookup is skipped.
                list.items.forEach {
                    it.description = mainViewModel.selectedTrack.value?.id.toString()
                }
                log("podcastDetails:: ${list.items} ${mainViewModel.selectedTrack.value}")
                MediaServiceAccessor.setQueue(list.items)
                // The queue must be set before the index and the restart, so that the index points
                // into the new list.
                MediaServiceAccessor.setCurrentIndex(position)
                MediaServiceAccessor.restartPlayback()

            } else {
                BroadcastUtils.send("com.fm.radio.liveRadio.stations.requesttoexpandplayer", requireContext())
            }
        }
    }
    override fun onDetach() {
        super.onDetach()
    }

    companion object {
        // Shows the loaded podcast interstitial, or leaves the page when none is loaded.
        fun showPodcastInterstitial(fragment: PodcastDetailsPage, otherWhy: Activity) {
            // otherWhy is the activity the ad is shown over; "Podcast" is the label passed along
            // with the fail and dismiss callbacks, which both receive the page.
            if (fragment.adsRepo.podcastInterstitialAd != null) {
                fragment.adsRepo.podcastInterstitialAd?.apply {
                    this.show(otherWhy)
                    setInterstitialCallbacks(
                        "Podcast",
                        this,
                        ShowPodcastInterstitialFailCallback(fragment),
                        ShowPodcastInterstitialDismissCallback(fragment),
                        {}
                    )
                }
            } else {
                fragment.popBackStack()
            }
        }
    }

}
