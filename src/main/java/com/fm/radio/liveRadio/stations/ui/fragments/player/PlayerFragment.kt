/*
 * Drives the player screen: it reads playback state from MediaServiceAccessor and switches the
 * layout between a radio mode (volume buttons and slider) and an episode mode (seek buttons,
 * progress slider and times), keyed on the current source string. Playback callbacks from the base
 * class (ready, started, paused, stopped, error, loader) update the play/pause icon, control
 * enablement and a one-second handler loop that moves the progress slider. A sleep timer combines
 * an exact AlarmManager broadcast with a coroutine countdown whose remaining seconds are written
 * back to the service. Native and banner ads go into a top or bottom container chosen by remote
 * config and are cached in AdsRepository. setupViews must run before updateViewVisibility or
 * podcastOrRadio, because it assigns the lateinit navController they both read.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import app.ui.TimerAdapter
import app.ads.AdUtils
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.broadcasts.AlarmBroadcast
import com.fm.radio.liveRadio.stations.core.formatDuration
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.loadImage
import com.fm.radio.liveRadio.stations.core.logDebug
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.withMainActivity
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.FragmentPlayerBinding
import formatters.DurationLabelFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nativead.NativeAdViewBinder as NativeAdConfig
import models.TimerOption
import playerui.ConsumeClickListener
import app.ui.handlers.FragmentClickListener as MoreClickListener
import playerui.NextClickListener
import playerui.PlayPauseClickListener
import app.ui.handlers.NavVisibilityListener as PlayerDestinationListener
import playerui.PlayerViewModel
import playerui.PreviousClickListener
import playerui.SeekBackClickListener
import playerui.SeekChangeListener
import playerui.SeekForwardClickListener
import playerui.TimerCancelClickListener
import app.ui.handlers.PlayerSleepTimerClickListener as TimerClickListener
import playerui.TimerCountdownClickListener
import playerui.TimerSelectClickListener
import playerui.VolumeChangeListener
import app.ui.handlers.VolumeClickListener as VolumeDownClickListener
import playerui.VolumeLabelFormatter
import playerui.VolumeUpClickListener
import stations.AdsRepository
import timber.log.Timber

/**
 * Hilt injects adsRepo before the fragment is attached. The class is the TimerAdapter's selection
 * listener, so taps in the timer grid arrive at onTimerSelected.
 */
@AndroidEntryPoint
class PlayerFragment : Hilt_PlayerFragment<FragmentPlayerBinding>(), TimerAdapter.TimerSelectListener {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** Whether the current track is a favourite; the heart's tap removes it when true. */
    var isTrackFavorite = false
    /**
     * Assigned in setupViews from the activity's nav host. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    @Inject
    lateinit var adsRepo: AdsRepository
    /**
     * The base class calls this to create the FragmentPlayerBinding. The nullable binding used
     * throughout is null whenever no view exists, so each binding?.apply block does nothing then.
     */
    override val bindingInflater: (LayoutInflater) -> FragmentPlayerBinding
        get() = FragmentPlayerBinding::inflate
    val playerViewModel: PlayerViewModel by viewModels()
    /**
     * Holds the running sleep-timer countdown. minutesCounter cancels it before starting a new
     * one, so at most one countdown updates the text at a time.
     */
    var minutesCounterJob: Job? = null
    /**
     * Holds the favourites collector so initIcons can cancel it before launching a fresh one.
     */
    var favoriteIconJob: Job? = null
    /**
     * Created with this fragment as its listener. showTimerDialog refills its timers list each
     * time the dialog opens.
     */
    val timerAdapter: TimerAdapter = TimerAdapter(this)
    /**
     * Every stream sent to a cast device is labelled with this wildcard audio MIME type, whatever
     * its real format.
     */
    val mimeType = "audio/*"
    val timerOptions = ArrayList<TimerOption>()
    /**
     * Holds the label picked in the dialog, such as "30 Min". It starts from the service's stored
     * value, or "None" when the service returns null, and is pushed to the service only by
     * setSleepTimer.
     */
    var sleepTimerValue: String = MediaServiceAccessor.getSleepTimerValue() ?: "None"

    /**
     * Bound to the main looper, so progressUpdater touches the views on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    // Keeps the episode progress slider and elapsed time in sync while playing
    val progressUpdater: Runnable = object : Runnable {
        // Each run reschedules itself, so one post keeps it ticking until removeCallbacks. Every
        // caller that posts it first removes pending runs so two chains never overlap.
        override fun run() {
            binding?.apply {
                val position = MediaServiceAccessor.getCurrentPosition()
                // The slider is moved only while the position lies inside its current range and
                // the queue has tracks. Otherwise only the elapsed-time text is refreshed. For
                // example, with valueTo 3000, a position of 3500 leaves the slider where it is.
                if (position.toFloat() in progressSlider.valueFrom..progressSlider.valueTo && MediaServiceAccessor.getQueueSize() > 0) {
                    try {
                        progressSlider.value = position.toFloat()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                currentTimeText.text = formatDuration(MediaServiceAccessor.getCurrentPosition())
            }
            // Reschedules even when the binding is null, so the loop keeps running without a view
            // until a pause, stop or start removes it.
            handler.postDelayed(this, updateIntervalMs)
        }
    }

    /**
     * This is read only when run executes, after construction, so declaring it after
     * progressUpdater is harmless.
     */
    val updateIntervalMs = 1000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // whenStarted holds initIcons back until the fragment reaches STARTED, so the favourites
        // and timer icons are set once the view exists.
        lifecycleScope.launch {
            whenStarted {
                initIcons()
            }
        }
    }

    /**
     * Seeking is blocked while buffering. onPlayerReady enables the slider again.
     */
    override fun onPlaybackBuffering() {
        binding?.progressSlider?.isEnabled = false
    }

    /**
     * Same steps as syncVolumeSlider, with one addition: updateVolumeIcons dims the down or up
     * button at the limits. The range is reset only for a current volume within 0..max, but the
     * value is set either way. An out-of-range value can make the slider throw, and the catch logs
     * that.
     */
    override fun onVolumeChanged() {
        binding?.apply {
            try {
                val max = getMaxVolume()
                val current = getCurrentVolume()
                val inRange = current in 0..max
                if (inRange) {
                    volumeSlider.valueFrom = 0f
                    volumeSlider.valueTo = getMaxVolume().toFloat()
                }
                volumeSlider.value = getCurrentVolume().toFloat()
                updateVolumeIcons()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPlaybackStarted() {
        // Only episodes show a stop icon and a progress ticker here. A radio start leaves the icon
        // to updateTrackInfo.
        if (MediaServiceAccessor.getCurrentSource() == "episodes") {
            binding?.apply {
                val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_stop)
                playPauseBtn.setImageDrawable(drawable)
            }
            // Removing first means repeated start callbacks never stack several one-second loops.
            handler.removeCallbacks(progressUpdater)
            handler.postDelayed(progressUpdater, updateIntervalMs)
        }
    }

    /**
     * Each ad type is requested only when its remote-config flag is true and the device is online.
     * A null config or flag counts as disabled. Because of the non-short-circuit `and`,
     * connectivity is checked even when the flag is off.
     */
    override fun loadAds() {
        val nativeEnabled = mainViewModel.getRemoteConfigModel()?.mediaPlayerNative?.isEnabled == true
        if (nativeEnabled and requireContext().isNetworkConnected()) {
            requestPlayerNative()
        }
        val bannerEnabled = mainViewModel.getRemoteConfigModel()?.mediaPlayerBanner?.isEnabled == true
        if (requireContext().isNetworkConnected() and bannerEnabled) {
            requestPlayerBanner()
        }
    }

    /**
     * Runs initIcons first, then shows one control set per source. Any other source, such as
     * "podcasts", keeps the current visibilities apart from the details-page rule at the end.
     */
    override fun updateViewVisibility() {
        initIcons()
        binding?.apply {
            val source = MediaServiceAccessor.getCurrentSource()
            if (source == "radios") {
                volumeUpBtn.visibility = View.VISIBLE
                volumeDownBtn.visibility = View.VISIBLE
                volumeSlider.visibility = View.VISIBLE
                seekBackBtn.visibility = View.GONE
                seekForwardBtn.visibility = View.GONE
                currentTimeText.visibility = View.GONE
                durationText.visibility = View.GONE
                progressSlider.visibility = View.GONE
                episodeHeader.visibility = View.GONE
                episodeToolbar.visibility = View.GONE
            } else if (source == "episodes") {
                currentTimeText.visibility = View.VISIBLE
                durationText.visibility = View.VISIBLE
                progressSlider.visibility = View.VISIBLE
                seekBackBtn.visibility = View.VISIBLE
                seekForwardBtn.visibility = View.VISIBLE
                volumeUpBtn.visibility = View.GONE
                volumeDownBtn.visibility = View.GONE
                volumeSlider.visibility = View.GONE
                // The progress range always starts at 0. The upper bound is set elsewhere from the
                // playback duration.
                progressSlider.valueFrom = 0f
                if (navController.currentDestination?.id != R.id.podcastDetailsPage) {
                    episodeHeader.visibility = View.VISIBLE
                    episodeToolbar.visibility = View.VISIBLE
                }
            }

            // On the podcast details page the episode header and toolbar are hidden whatever the
            // source, which also overrides the episode branch above.
            if (navController.currentDestination?.id == R.id.podcastDetailsPage) {
                episodeHeader.visibility = View.GONE
                episodeToolbar.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the cast request from the current track's stream, title and description. The icon is
     * added only when present. The request is sent only when both a current track and a media
     * controller exist. The launch listener ignores both success and error, so a failed cast gives
     * no feedback here.
     */
    override fun sendTrackToCast() {
        if (MediaServiceAccessor.getCurrentTrack() != null) {
            val track = MediaServiceAccessor.getCurrentTrack()!!
            val builder = MediaInfo.Builder(track.stream, mimeType)
            builder.setTitle(track.title)
            builder.setDescription(track.description)
            val icon = track.icon
            if (icon != null) {
                builder.setIcon(icon)
            }
            val mediaInfo = builder.build()

            val launchListener = object : MediaPlayer.LaunchListener {
                override fun onSuccess(mediaLaunchObject: MediaPlayer.MediaLaunchObject?) {
                }

                override fun onError(error: ServiceCommandError?) {
                }
            }

            if (MediaServiceAccessor.getMediaController() != null) {
                val device = MediaServiceAccessor.getMediaController()!!
                device.getCapability(MediaPlayer::class.java).playMedia(mediaInfo, false, launchListener)
            }
        }
    }

    /**
     * Clears the alarm and service flags, then slides the info views back down from the -40 offset
     * that setSleepTimer applied.
     */
    override fun onSleepTimerEnded() {
        cancelSleepTimer()
        animateTimerViewsDown()
    }

    /**
     * Stopping the ticker first stops the slider and time from updating while paused.
     */
    override fun onPlaybackPaused() {
        handler.removeCallbacks(progressUpdater)
        binding?.apply {
            val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_play)
            playPauseBtn.setImageDrawable(drawable)
        }
    }

    /**
     * Repeats the ad requests from loadAds, then wires every control. Layout work that reads the
     * player happens only when the queue is non-empty. Otherwise visibilities stay as the layout
     * declares them until a later player callback.
     */
    override fun setupViews() {
        val nativeEnabled = mainViewModel.getRemoteConfigModel()?.mediaPlayerNative?.isEnabled == true
        if (nativeEnabled and requireContext().isNetworkConnected()) {
            requestPlayerNative()
        }
        val bannerEnabled = mainViewModel.getRemoteConfigModel()?.mediaPlayerBanner?.isEnabled == true
        if (bannerEnabled and requireContext().isNetworkConnected()) {
            requestPlayerBanner()
        }

        // This must come before podcastOrRadio and the destination listener below, since both read
        // navController.
        navController = requireActivity().findNavController(R.id.nav_host_fragment)

        binding?.apply {
            playerRoot.setOnClickListener(ConsumeClickListener())
            // Duration text is filled here and again in onPlayerReady, because the duration may
            // not be known until the player is ready.
            if (MediaServiceAccessor.getQueueSize() > 0) {
                initIcons()
                podcastOrRadio()
                durationText.text = formatDuration(MediaServiceAccessor.getPlaybackDuration())
            }
            // Each call to setupViews adds another listener to the shared NavController. It is
            // handed the binding, not the fragment.
            navController.addOnDestinationChangedListener(PlayerDestinationListener(this))
            // The selected state lets a marquee-ellipsized TextView scroll its text.
            trackTitle.isSelected = true
            trackSubtitle.isSelected = true
            episodeToolbar.setOnMenuItemClickListener(PlayerToolbarMenuListener(this@PlayerFragment))
            timerBtn.setOnClickListener(TimerClickListener(this@PlayerFragment))
            sleepTimerText.setOnClickListener(TimerCountdownClickListener(this@PlayerFragment))
            castBtn.setOnClickListener(CastButtonClickListener(this@PlayerFragment))
            favoriteBtn.setOnClickListener(PlayerActionClickListener(this@PlayerFragment))
            playPauseBtn.setOnClickListener(PlayPauseClickListener(this@PlayerFragment))
            nextBtn.setOnClickListener(NextClickListener(this@PlayerFragment))
            previousBtn.setOnClickListener(PreviousClickListener(this@PlayerFragment))
            volumeUpBtn.setOnClickListener(VolumeUpClickListener())
            volumeDownBtn.setOnClickListener(VolumeDownClickListener())
            volumeSlider.setLabelFormatter(VolumeLabelFormatter(0))
            progressSlider.setLabelFormatter(DurationLabelFormatter())
            moreBtn.setOnClickListener(MoreClickListener(this@PlayerFragment, 0))
            // The audio system service query can throw, so icon tinting is kept from aborting
            // setup.
            try {
                updateVolumeIcons()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The single-value ofFloat animates from each view's current translationY down to 0 over one
     * second, after a 100 ms delay. It undoes the -40 shift that setSleepTimer applies. A null
     * binding passes a null target.
     */
    fun animateTimerViewsDown() {
        val infoAnimator = ObjectAnimator.ofFloat(binding?.stationInfoLayout, "translationY", 0f)
        infoAnimator.duration = 1000L
        infoAnimator.repeatCount = 0
        infoAnimator.startDelay = 100L
        infoAnimator.start()
        val iconAnimator = ObjectAnimator.ofFloat(binding?.stationIconCard, "translationY", 0f)
        iconAnimator.duration = 1000L
        iconAnimator.repeatCount = 0
        iconAnimator.startDelay = 100L
        iconAnimator.start()
        val titleAnimator = ObjectAnimator.ofFloat(binding?.trackTitle, "translationY", 0f)
        titleAnimator.duration = 1000L
        titleAnimator.repeatCount = 0
        titleAnimator.startDelay = 100L
        titleAnimator.start()
        val subtitleAnimator = ObjectAnimator.ofFloat(binding?.trackSubtitle, "translationY", 0f)
        subtitleAnimator.duration = 1000L
        subtitleAnimator.repeatCount = 0
        subtitleAnimator.startDelay = 100L
        subtitleAnimator.start()
    }

    /**
     * Reads the music stream's maximum index from AudioManager on every call. There is no caching,
     * so device changes are picked up.
     */
    fun getMaxVolume(): Int {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * Returns the music stream's current index, the same stream whose maximum getMaxVolume
     * reports.
     */
    fun getCurrentVolume(): Int {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * Marks exactly one option as selected and stores its label. Example: position 2 of the dialog
     * list selects "30 Min" and clears the other five. A negative position changes nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onTimerSelected(position: Int) {
        if (position >= 0) {
            for (i in 0 until timerOptions.size) {
                timerOptions[i].isSelected = position == i
            }
            timerAdapter.notifyDataSetChanged()
            sleepTimerValue = timerOptions[position].name
        }
    }

    /**
     * Besides the favourites collector, it sets the timer and cast icons from the service flags. A
     * null service counts as inactive and not casting.
     */
    fun initIcons() {
        binding?.apply {
            favoriteIconJob?.cancel()
            favoriteIconJob = lifecycleScope.launch(Dispatchers.IO) {
                // combine re-emits whenever either favourites list changes. The heart is selected
                // when the current stream appears in either list. Each initIcons() call launches
                // a collector in lifecycleScope in place of the previous one; it lives until the fragment is
                // destroyed.
                combine(playerViewModel.getFavRadios(), playerViewModel.getFavPodcasts()) { favRadios, favPodcasts ->
                    val stream = MediaServiceAccessor.getCurrentTrack()?.stream
                    // A null current track gives a null stream, which matches only favourites
                    // whose stream is also null.
                    val isFavorite = favRadios.any { it.stream == stream } || favPodcasts.any { it.stream == stream }
                    // Fragment state and view updates move to the main thread, because the combine
                    // block runs on the IO dispatcher.
                    withContext(Dispatchers.Main) {
                        isTrackFavorite = isFavorite
                        binding?.favoriteBtn?.isSelected = isFavorite
                    }
                }.collect()
            }
            if (MediaServiceAccessor.service?.isSleepTimerActive == true) {
                timerBtn.setImageResource(R.drawable.ic_timer_fill)
            } else {
                timerBtn.setImageResource(R.drawable.ic_timer)
            }
            if (MediaServiceAccessor.service?.mediaCastPlay == true) {
                castBtn.setImageResource(R.drawable.ic_casting_fill)
            } else {
                castBtn.setImageResource(R.drawable.ic_casting)
            }
        }
    }

    override fun hideLoader() {
        binding?.apply {
            loader.visibility = View.GONE
        }
    }

    /**
     * Starts a one-second countdown only when the queue is non-empty and the service's timer is
     * active. Every other case hides the text. Each tick writes the remaining seconds back to the
     * service so onPlayerUpdate can resume from there. Example: 125 shows "02:05", then 124 a
     * second later.
     */
    fun minutesCounter(seconds: Long) {
        // A running countdown is always cancelled first, even when no new one is started.
        minutesCounterJob?.cancel()
        if (MediaServiceAccessor.getQueueSize() > 0) {
            if (MediaServiceAccessor.service?.isSleepTimerActive == true) {
                binding?.sleepTimerText?.visibility = View.VISIBLE
                minutesCounterJob = lifecycleScope.launch(Dispatchers.Main) {
                    var remaining = seconds
                    // With seconds of 0, the loop never runs and the text stays visible with
                    // whatever it last showed.
                    while (remaining > 0) {
                        binding?.sleepTimerText?.text =
                            String.format(Locale.getDefault(), "%02d:%02d", remaining / 60, remaining % 60)
                        delay(1000L)
                        remaining--
                        MediaServiceAccessor.service?.sleepTimerSeconds = remaining
                    }
                }
                // Returning here keeps the countdown text visible; the hide below is reached only
                // when no countdown starts.
                return
            }
        }
        binding?.sleepTimerText?.visibility = View.GONE
    }

    /**
     * Like updateViewVisibility, but it also wires the listeners for the chosen mode and fills the
     * slider, time and play icon. "podcasts" only hides the episode header and toolbar.
     */
    fun podcastOrRadio() {
        binding?.apply {
            when (MediaServiceAccessor.getCurrentSource()) {
                "podcasts" -> {
                    episodeHeader.visibility = View.GONE
                    episodeToolbar.visibility = View.GONE
                }

                "episodes" -> {
                    currentTimeText.visibility = View.VISIBLE
                    durationText.visibility = View.VISIBLE
                    progressSlider.visibility = View.VISIBLE
                    seekBackBtn.visibility = View.VISIBLE
                    seekForwardBtn.visibility = View.VISIBLE
                    volumeUpBtn.visibility = View.GONE
                    volumeDownBtn.visibility = View.GONE
                    volumeSlider.visibility = View.GONE
                    progressSlider.valueFrom = 0f
                    if (navController.currentDestination?.id != R.id.podcastDetailsPage) {
                        episodeHeader.visibility = View.VISIBLE
                        episodeToolbar.visibility = View.VISIBLE
                    }
                    // addOnChangeListener appends, so every pass through this branch registers one
                    // more listener on the slider unless the earlier ones are cleared first.
                    progressSlider.clearOnChangeListeners()
                    // SeekChangeListener is created without a reference to this fragment, so it
                    // must reach the player some other way.
                    progressSlider.addOnChangeListener(SeekChangeListener())
                    seekBackBtn.setOnClickListener(SeekBackClickListener())
                    seekForwardBtn.setOnClickListener(SeekForwardClickListener())
                    val duration = MediaServiceAccessor.getPlaybackDuration()
                    val position = MediaServiceAccessor.getCurrentPosition()
                    // valueTo is raised only when the position fits inside the duration, so the
                    // value set next lies within the range. Example: position 4000 with duration
                    // 3000 skips both the range change and the value.
                    if (position in 0..duration) {
                        progressSlider.valueTo = MediaServiceAccessor.getPlaybackDuration().toFloat()
                        try {
                            progressSlider.value = MediaServiceAccessor.getCurrentPosition().toFloat()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    currentTimeText.text = formatDuration(MediaServiceAccessor.getCurrentPosition())
                    // The icon follows the paused state at the moment of the call. It is not
                    // updated again until a playback callback arrives.
                    if (MediaServiceAccessor.isPaused()) {
                        playPauseBtn.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_play))
                    } else {
                        playPauseBtn.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_stop))
                    }
                }

                "radios" -> {
                    volumeUpBtn.visibility = View.VISIBLE
                    volumeDownBtn.visibility = View.VISIBLE
                    volumeSlider.visibility = View.VISIBLE
                    seekBackBtn.visibility = View.GONE
                    seekForwardBtn.visibility = View.GONE
                    currentTimeText.visibility = View.GONE
                    durationText.visibility = View.GONE
                    progressSlider.visibility = View.GONE
                    episodeHeader.visibility = View.GONE
                    episodeToolbar.visibility = View.GONE
                    val radioUpdates = MediaServiceAccessor.service?.currentVolume
                    if (radioUpdates != null) {
                        // Observed with viewLifecycleOwner, so the observer is removed when the
                        // view is destroyed.
                        // An earlier pass's observer is removed first.
                        radioUpdates.removeObservers(viewLifecycleOwner)
                        radioUpdates.observe(viewLifecycleOwner) {
                            syncVolumeSlider()
                        }
                    }
                    // One immediate sync covers the time before the LiveData first delivers a
                    // value.
                    syncVolumeSlider()
                    // Clearing first keeps a single VolumeChangeListener on the slider across
                    // repeated calls.
                    volumeSlider.clearOnChangeListeners()
                    volumeSlider.addOnChangeListener(VolumeChangeListener(this@PlayerFragment))
                }
            }
        }
    }

    /**
     * Position 0 in remote config selects the top container. Any other value, or a missing config,
     * selects the bottom one. A loading view is shown before the outcome is known.
     */
    fun requestPlayerBanner() {
        binding?.apply {
            val container = if (mainViewModel.getRemoteConfigModel()?.mediaPlayerBanner?.position == 0) {
                smallNativeAdTop
            } else {
                smallNativeAdBottom
            }
            val loadingView = AdUtils.getLoadingView(requireContext())
            if (loadingView != null) {
                container.visibility = View.VISIBLE
                container.removeAllViews()
                container.addView(loadingView.first)
            }
            // A new load starts only when online, with no cached banner and no load already
            // running. The loading flag is set before the request so a second call cannot start a
            // duplicate.
            if (requireContext().isNetworkConnected() && adsRepo.playerBannerAd == null && !adsRepo.isPlayerBannerLoading) {
                adsRepo.isPlayerBannerLoading = true
                withMainActivity { activity ->
                    AdUtils.loadBannerAd(activity, container) { bannerAd ->
                        adsRepo.playerBannerAd = bannerAd
                        adsRepo.isPlayerBannerLoading = false
                    }
                }
            } else {
                // Offline, the container is emptied and hidden. With a cached banner, it is
                // reattached, so reopening the screen reuses the earlier ad. If a load is still
                // running, neither case applies and the loading view stays.
                if (!requireContext().isNetworkConnected()) {
                    container.removeAllViews()
                    container.visibility = View.GONE
                }
                if (adsRepo.playerBannerAd != null) {
                    container.removeAllViews()
                    container.visibility = View.VISIBLE
                    container.addView(adsRepo.playerBannerAd)
                }
            }
        }
    }

    /**
     * Follows the same cache-or-load rules as requestPlayerBanner, but for the native ad. The
     * views are inflated and filled by AdUtils using a NativeAdViewBinder keyed to R.id.body.
     */
    fun requestPlayerNative() {
        binding?.apply {
            val container = if (mainViewModel.getRemoteConfigModel()?.mediaPlayerNative?.position == 0) {
                smallNativeAdTop
            } else {
                smallNativeAdBottom
            }
            val loadingView = AdUtils.getLoadingView(requireContext())
            if (loadingView != null) {
                container.visibility = View.VISIBLE
                container.removeAllViews()
                container.addView(loadingView.first)
            }
            val nativeAdConfig = NativeAdConfig(R.id.body)
            if (requireContext().isNetworkConnected() && adsRepo.playerNativeAd == null && !adsRepo.isPlayerNativeLoading) {
                withMainActivity { activity: MainActivity ->
                    adsRepo.isPlayerNativeLoading = true
                    val adUnitId = getString(R.string.media_player_native)
                    AdUtils.loadNativeAd("PlayerNative", activity, adUnitId,
                        { nativeAd ->
                            adsRepo.playerNativeAd = nativeAd
                            adsRepo.isPlayerNativeLoading = false
                            container.removeAllViews()
                            container.visibility = View.VISIBLE
                            val adView = AdUtils.inflateNativeAdView(container)
                            if (adView != null) {
                                AdUtils.populateNativeAd(adView, nativeAd, nativeAdConfig)
                            }
                        },
                        {
                            // On failure the flag is cleared and the container hidden, so the next
                            // request will try again.
                            adsRepo.isPlayerNativeLoading = false
                            container.removeAllViews()
                            container.visibility = View.GONE
                        })
                }
            } else {
                if (!requireContext().isNetworkConnected()) {
                    container.removeAllViews()
                    container.visibility = View.GONE
                }
                // The cached ad is rendered into a freshly inflated view, because the previous
                // container contents were removed.
                if (adsRepo.playerNativeAd != null) {
                    container.removeAllViews()
                    container.visibility = View.VISIBLE
                    val adView = AdUtils.inflateNativeAdView(container)
                    if (adView != null) {
                        AdUtils.populateNativeAd(adView, adsRepo.playerNativeAd!!, nativeAdConfig)
                    }
                }
            }
        }
    }

    /**
     * Aligns the slider range with 0..max and sets the value to the current music volume. It runs
     * on each currentVolume change and after radio playback state changes. Exceptions from the
     * audio service or the slider are logged instead of thrown.
     */
    fun syncVolumeSlider() {
        binding?.apply {
            try {
                val max = getMaxVolume()
                val current = getCurrentVolume()
                val inRange = current in 0..max
                if (inRange) {
                    volumeSlider.valueFrom = 0f
                    volumeSlider.valueTo = getMaxVolume().toFloat()
                }
                volumeSlider.value = getCurrentVolume().toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hides the top container when either ad type is configured for the top, and the bottom one
     * otherwise. Both cached ads are then destroyed and nulled, so the next request loads fresh
     * ones.
     */
    override fun destroyAds() {
        val nativeOnTop = mainViewModel.getRemoteConfigModel()?.mediaPlayerNative?.position == 0
        val bannerOnTop = mainViewModel.getRemoteConfigModel()?.mediaPlayerBanner?.position == 0
        val container = if (nativeOnTop or bannerOnTop) {
            binding?.smallNativeAdTop
        } else {
            binding?.smallNativeAdBottom
        }
        container?.visibility = View.GONE
        container?.removeAllViews()
        adsRepo.playerNativeAd?.destroy()
        adsRepo.playerNativeAd = null
        adsRepo.playerBannerAd?.destroy()
        adsRepo.playerBannerAd = null
    }

    /**
     * Dims the down button at volume 0 and the up button at the maximum, and tints both with the
     * titles colour otherwise. Example: with a maximum of 15 and a current volume of 15, only the
     * up button is dimmed.
     */
    fun updateVolumeIcons() {
        binding?.apply {
            val volume = getCurrentVolume().toFloat()
            if (volume == 0f) {
                volumeDownBtn.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.full_tab_layout_border_color),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                volumeDownBtn.setColorFilter(ContextCompat.getColor(requireContext(), R.color.titles), PorterDuff.Mode.SRC_IN)
            }
            if (getCurrentVolume() == getMaxVolume()) {
                volumeUpBtn.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.full_tab_layout_border_color),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                volumeUpBtn.setColorFilter(ContextCompat.getColor(requireContext(), R.color.titles), PorterDuff.Mode.SRC_IN)
            }
        }
    }

    /**
     * Refreshes layout and track info and resumes the countdown from the service's stored seconds,
     * with 0 when there is no service. The progress ticker is restarted only for episodes.
     */
    override fun onPlayerUpdate() {
        podcastOrRadio()
        // Passing true still shows the play icon when paused, because updateTrackInfo also checks
        // isPaused.
        updateTrackInfo(true)
        minutesCounter(MediaServiceAccessor.service?.sleepTimerSeconds ?: 0L)
        if (MediaServiceAccessor.getCurrentSource() == "episodes") {
            handler.removeCallbacks(progressUpdater)
            handler.postDelayed(progressUpdater, updateIntervalMs)
        }
    }

    /**
     * Nothing happens when the fragment is detached. Each required child view is looked up in
     * turn, and missingId tracks the first one not found.
     */
    fun showTimerDialog() {
        val ctx = context
        if (ctx != null) {
            val dialogBuilder = AlertDialog.Builder(ctx, R.style.CustomAlertDialog)
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_timer, null, false)
            var missingId = R.id.cancelBtn
            val cancelBtn = ViewBindings.findChildViewById<TextView>(view, R.id.cancelBtn)
            if (cancelBtn != null) {
                missingId = R.id.selectButton
                val selectButton = ViewBindings.findChildViewById<TextView>(view, R.id.selectButton)
                if (selectButton != null) {
                    missingId = R.id.selectedCountrySubText
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.selectedCountrySubText) != null) {
                        missingId = R.id.selectedCountryText
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.selectedCountryText) != null) {
                            missingId = R.id.timerRV
                            val timerRV = ViewBindings.findChildViewById<RecyclerView>(view, R.id.timerRV)
                            if (timerRV != null) {
                                dialogBuilder.setView(view as ConstraintLayout)
                                val dialog = dialogBuilder.create()
                                // setCancelable(false) blocks back-press and outside-tap
                                // dismissal, so only the select and cancel buttons close the
                                // dialog.
                                dialog.show()
                                dialog.setCancelable(false)
                                // The six options are rebuilt on every opening. Exactly the one
                                // equal to the service's stored label is marked selected, and none
                                // if that value is null or unmatched.
                                timerOptions.clear()
                                timerOptions.add(TimerOption("15 Min", MediaServiceAccessor.getSleepTimerValue() == "15 Min"))
                                timerOptions.add(TimerOption("20 Min", MediaServiceAccessor.getSleepTimerValue() == "20 Min"))
                                timerOptions.add(TimerOption("30 Min", MediaServiceAccessor.getSleepTimerValue() == "30 Min"))
                                timerOptions.add(TimerOption("45 Min", MediaServiceAccessor.getSleepTimerValue() == "45 Min"))
                                timerOptions.add(TimerOption("60 Min", MediaServiceAccessor.getSleepTimerValue() == "60 Min"))
                                timerOptions.add(TimerOption("None", MediaServiceAccessor.getSleepTimerValue() == "None"))
                                Timber.d("result $timerOptions")
                                timerAdapter.timers.clear()
                                timerAdapter.timers.addAll(timerOptions)
                                timerAdapter.notifyDataSetChanged()
                                // With 3 columns, the six options form two rows.
                                timerRV.layoutManager = GridLayoutManager(requireContext(), 3)
                                timerRV.adapter = timerAdapter
                                timerRV.setHasFixedSize(true)
                                selectButton.setOnClickListener(TimerSelectClickListener(this, dialog))
                                cancelBtn.setOnClickListener(TimerCancelClickListener(this, dialog))
                                return
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. The message names the resource id of the
            // first missing view.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    /**
     * Any earlier alarm is cancelled before a new one is scheduled. The displayed countdown is
     * derived from the stored label, not from the seconds argument.
     */
    fun setSleepTimer(seconds: Int) {
        cancelSleepTimer()
        val intent = Intent(requireContext(), AlarmBroadcast::class.java)
        // Using the same request code and intent here and in cancelSleepTimer makes the two
        // PendingIntents match, so the cancel removes this alarm. FLAG_IMMUTABLE meets the
        // mutability-flag requirement of newer Android versions.
        val broadcast = PendingIntent.getBroadcast(requireContext(), 234, intent, PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP with the allow-while-idle variant fires at the wall-clock time even in Doze.
        // Example: 900 seconds schedules now plus 900000 ms.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + seconds * 1000,
            broadcast
        )
        // Dropping the last three characters turns "15 Min" into "15 ", which gives the toast "15
        // minutes.".
        val minutesText = sleepTimerValue.dropLast(3) + "minutes."
        requireContext().showToast("The sleep timer is set for $minutesText")
        MediaServiceAccessor.service?.isSleepTimerActive = true
        MediaServiceAccessor.service?.sleepTimerValue = sleepTimerValue
        if (MediaServiceAccessor.getSleepTimerValue() != "None") {
            // The first two characters must be digits. "45 Min" gives "45", or 2700 seconds. A
            // label whose first two characters are not both digits, such as "5 Min", leaves the
            // stored seconds unchanged.
            val minutes = MediaServiceAccessor.getSleepTimerValue()?.take(2)
            if (minutes != null && Regex("\\d+").matches(minutes)) {
                val toSeconds = TimeUnit.MINUTES.toSeconds(minutes.toInt().toLong())
                MediaServiceAccessor.service?.sleepTimerSeconds = toSeconds
            }
        }
        binding?.timerBtn?.setImageResource(R.drawable.ic_timer_fill)
        // Starts the on-screen countdown from the seconds just stored. If the service is null, the
        // 0 fallback shows no countdown.
        minutesCounter(MediaServiceAccessor.service?.sleepTimerSeconds ?: 0L)

        // Each animation starts from translationY 0 regardless of the view's current offset.
        // animateTimerViewsDown() moves the views back from there to 0.
        val infoAnimator = ObjectAnimator.ofFloat(binding?.stationInfoLayout, "translationY", 0f, -40f)
        infoAnimator.duration = 1000L
        infoAnimator.repeatCount = 0
        infoAnimator.startDelay = 100L
        infoAnimator.start()
        val iconAnimator = ObjectAnimator.ofFloat(binding?.stationIconCard, "translationY", 0f, -40f)
        iconAnimator.duration = 1000L
        iconAnimator.repeatCount = 0
        iconAnimator.startDelay = 100L
        iconAnimator.start()
        val titleAnimator = ObjectAnimator.ofFloat(binding?.trackTitle, "translationY", 0f, -40f)
        titleAnimator.duration = 1000L
        titleAnimator.repeatCount = 0
        titleAnimator.startDelay = 100L
        titleAnimator.start()
        val subtitleAnimator = ObjectAnimator.ofFloat(binding?.trackSubtitle, "translationY", 0f, -40f)
        subtitleAnimator.duration = 1000L
        subtitleAnimator.repeatCount = 0
        subtitleAnimator.startDelay = 100L
        subtitleAnimator.start()
    }

    /**
     * Episodes refresh the track info only while not paused. Radios always refresh it and also
     * resync the volume slider. Any other source is ignored.
     */
    override fun onPlaybackStateChanged() {
        if (MediaServiceAccessor.getCurrentSource() == "episodes" && !MediaServiceAccessor.isPaused()) {
            updateTrackInfo(MediaServiceAccessor.isPlaying())
        }
        if (MediaServiceAccessor.getCurrentSource() == "radios") {
            updateTrackInfo(MediaServiceAccessor.isPlaying())
            syncVolumeSlider()
        }
    }

    /**
     * The button icon and service label are reset unconditionally. The countdown text is hidden
     * only when the timer was active, and the countdown coroutine itself is left running.
     */
    fun cancelSleepTimer() {
        val intent = Intent(requireContext(), AlarmBroadcast::class.java)
        val broadcast = PendingIntent.getBroadcast(requireContext(), 234, intent, PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        binding?.timerBtn?.setImageResource(R.drawable.ic_timer)
        MediaServiceAccessor.service?.sleepTimerValue = "None"
        // The PendingIntent matches the one from setSleepTimer, so the scheduled alarm is removed.
        // Cancelling when nothing is scheduled has no effect.
        alarmManager.cancel(broadcast)
        if (MediaServiceAccessor.service?.isSleepTimerActive == true) {
            MediaServiceAccessor.service?.isSleepTimerActive = false
            binding?.sleepTimerText?.visibility = View.GONE
        }
    }

    /**
     * The stop icon appears only when the caller reports playing and the service is not paused.
     * Previous is disabled at index 0 and next at the last index. Example: index 4 in a queue of 5
     * gives 4 + 1 == 5, so next is dimmed.
     */
    fun updateTrackInfo(isPlaying: Boolean) {
        val track = MediaServiceAccessor.getCurrentTrack()
        binding?.apply {
            trackTitle.text = track?.title
            trackSubtitle.text = track?.subTitle
            // With no icon, loadImage gets an empty string.
            stationIcon.loadImage(track?.icon ?: "")
            if (isPlaying && !MediaServiceAccessor.isPaused()) {
                playPauseBtn.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_stop))
            } else {
                playPauseBtn.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_play))
            }
            logDebug("currentTrackIndex :: " + MediaServiceAccessor.getCurrentTrackIndex())
            if (MediaServiceAccessor.getCurrentTrackIndex() == 0) {
                previousBtn.setImageResource(R.drawable.ic_previous_dimm)
                previousBtn.isEnabled = false
                previousBtn.background = null
            } else {
                previousBtn.setImageResource(R.drawable.ic_previous)
                previousBtn.isEnabled = true
                // Enabled buttons get the theme's borderless ripple back, which is dropped to null
                // while disabled. Here the attribute array is recycled after its id is read.
                val array = requireContext()
                    .obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackgroundBorderless))
                previousBtn.setBackgroundResource(array.getResourceId(0, 0))
                array.recycle()
            }
            if (MediaServiceAccessor.getCurrentTrackIndex() + 1 == MediaServiceAccessor.getQueueSize()) {
                nextBtn.setImageResource(R.drawable.ic_forward_dimm)
                nextBtn.isEnabled = false
                nextBtn.background = null
            } else {
                nextBtn.setImageResource(R.drawable.ic_forward)
                nextBtn.isEnabled = true
                nextBtn.setBackgroundResource(
                    requireContext()
                        .obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackgroundBorderless))
                        .getResourceId(0, 0)
                )
            }
        }
    }

    /**
     * Reverses showLoader for play/pause and progress, then starts the episode ticker and shows
     * the duration now that it is known. Next and previous enablement comes from updateTrackInfo.
     */
    override fun onPlayerReady() {
        podcastOrRadio()
        updateTrackInfo(true)
        binding?.apply {
            loader.visibility = View.GONE
            playPauseBtn.isEnabled = true
            progressSlider.isEnabled = true
        }
        if (MediaServiceAccessor.getCurrentSource() == "episodes") {
            handler.removeCallbacks(progressUpdater)
            handler.postDelayed(progressUpdater, updateIntervalMs)
            binding?.apply {
                durationText.text = formatDuration(MediaServiceAccessor.getPlaybackDuration())
            }
        }
    }

    override fun onCastDisconnected() {
        binding?.castBtn?.setImageResource(R.drawable.ic_casting)
    }

    /**
     * The ticker is stopped and play/pause re-enabled, so a stop that follows showLoader still
     * leaves the button usable.
     */
    override fun onPlaybackStopped() {
        handler.removeCallbacks(progressUpdater)
        binding?.apply {
            val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_play)
            playPauseBtn.setImageDrawable(drawable)
            playPauseBtn.isEnabled = true
        }
    }

    override fun onPlaybackPreparing() {
        binding?.progressSlider?.isEnabled = false
    }

    /**
     * An offline device gets the generic network message. Otherwise the service's message is shown
     * only when it is non-empty. In both cases next and previous, disabled by showLoader, become
     * tappable again.
     */
    override fun onPlaybackError() {
        if (!requireContext().isNetworkConnected()) {
            requireContext().showToast(getString(R.string.network_error))
        } else {
            val errorMessage = MediaServiceAccessor.service?.errorMessage
            if (!errorMessage.isNullOrEmpty()) {
                requireContext().showToast(MediaServiceAccessor.service?.errorMessage!!)
            }
        }
        binding?.apply {
            nextBtn.isEnabled = true
            previousBtn.isEnabled = true
        }
    }

    /**
     * Disables every transport control while loading. hideLoader only hides the spinner, so the
     * controls come back through onPlayerReady, onPlaybackError or onPlaybackStopped.
     */
    override fun showLoader() {
        binding?.apply {
            loader.visibility = View.VISIBLE
            nextBtn.isEnabled = false
            previousBtn.isEnabled = false
            playPauseBtn.isEnabled = false
            progressSlider.isEnabled = false
        }
    }
}
