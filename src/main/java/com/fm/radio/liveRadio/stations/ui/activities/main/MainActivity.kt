/*
 * Hosts the main screen: it builds its view binding by hand, wires the bottom navigation to the
 * NavController, and puts a PlayerFragment inside a bottom sheet whose collapsed strip shows the
 * mini player. Bottom-sheet callbacks drive updateSlideOffset, which cross-fades the mini player,
 * the full player and the bottom navigation; they also broadcast collapse or expand requests. At
 * the end of onCreate the activity starts and binds MediaService, and once it connects a
 * PlaybackStateReceiver is registered. Each PlaybackListener callback is then passed on to every
 * entry in listeners, and a few of them also move the sheet. Home banner and native ads are loaded
 * into AdsRepository on create and destroyed on destroy.
 */
package com.fm.radio.liveRadio.stations.ui.activities.main

import app.ads.createAdaptiveBannerSize
import app.ads.loadBannerAd
import app.ads.loadNativeAd
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.getMiniPlayerHeight
import com.fm.radio.liveRadio.stations.core.hideKeyboard
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.log
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.core.services.MediaService
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.core.utils.locale.LocaleHelper
import com.fm.radio.liveRadio.stations.data.remote.dtos.RemoteConfig
import com.fm.radio.liveRadio.stations.data.remote.dtos.RemoteConfigModel
import com.fm.radio.liveRadio.stations.ui.activities.splash.SplashActivity
import com.fm.radio.liveRadio.stations.ui.fragments.miniplayer.MiniPlayerFragment
import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import app.util.CastLogger
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import app.databinding.ActivityMainBinding
import logging.AppLog
import app.ui.main.BackPressHandler
import app.ui.main.BaseActivity
import app.ui.main.LayoutHeightListener
import app.ui.main.MainActivityInsetsListener
import app.ui.main.PanelClickListener
import app.ui.main.SlidingPanelLayoutListener
import app.navigation.NavigationDestinationListener
import app.callbacks.NavigationSuccessForwarder
import playback.PlaybackListener
import playback.PlaybackStateReceiver
import stations.AdsRepository
import storage.TinyDB

/**
 * registerPlaybackReceiver passes this activity into PlaybackStateReceiver, so this class receives
 * the playback callbacks and relays them to listeners.
 */
class MainActivity : BaseActivity(), PlaybackListener {

    /**
     * Assigned in onCreate before setContentView. The BottomNav helper classes and
     * measureBottomNavHeight read it, so none of them may run before onCreate.
     */
    lateinit var binding: ActivityMainBinding

    @Inject
    lateinit var tinyDB: TinyDB

    @Inject
    lateinit var adsRepo: AdsRepository

    private lateinit var navController: NavController

    /**
     * Created fresh in each onCreate and added to playerFragmentContainer; the !! there relies on
     * the assignment just before it.
     */
    private var playerFragment: PlayerFragment? = null

    /**
     * Found in the inflated layout rather than created here. updateSlideOffset skips it while it
     * is null or has no view.
     */
    private var miniPlayerFragment: MiniPlayerFragment? = null

    /**
     * Set in onCreate from slidingPanel. updateMiniPlayerVisibility, expandPanel, onPlayerHidden
     * and onPanelCollapsedState all use it, so they must not run before then.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Starts from MediaServiceAccessor.isBusy() at construction. onPlayerShown sets it true,
     * onPlayerHidden sets it false, and registration sets it to whether the queue has items.
     */
    var isPlaying = MediaServiceAccessor.isBusy()

    private var keyboardHidePending = false

    private lateinit var playbackStateReceiver: PlaybackStateReceiver

    /**
     * Becomes true when the sheet settles expanded and false when it settles collapsed. It is also
     * set true just before the intent-driven expandPanel call. onPlayerExpanded and
     * onPanelCollapsedState read it so they don't request the state the sheet already has.
     */
    var panelExpanded = false

    /**
     * Holds a destination id. The observer that updateMiniPlayerVisibility installs maps listed
     * ids to a peek height or hides the panel; null and unlisted ids change nothing.
     */
    val destinationLiveData = MutableLiveData<Int?>()

    /**
     * Every PlaybackListener callback below, and registerPlaybackReceiver, is passed to each entry
     * here in insertion order.
     */
    val listeners = mutableListOf<PlaybackListener>()

    /**
     * Keeps registerReceiver from running twice, and keeps onDestroy from unregistering a receiver
     * that was never registered.
     */
    private var receiverRegistered = false

    /** The context the service was bound through; onDestroy unbinds it. */
    private var serviceContext: ContextWrapper? = null

    companion object{
        const val DEFAULT_POSITION = 0

        /**
         * Each call adds a new LayoutHeightListener, built with this activity and a fresh IntRef,
         * to the bottom navigation's ViewTreeObserver. It returns the ref's element as it stands
         * when the method returns, and it removes no listener.
         */
        @JvmStatic
        fun measureBottomNavHeight(activity: MainActivity): Int {
            val heightRef = Ref.IntRef()
            activity.binding.bottomNavigation.viewTreeObserver
                .addOnGlobalLayoutListener(LayoutHeightListener(activity, heightRef))
            return heightRef.element
        }
    }

    /**
     * onSlide passes raw offsets to updateSlideOffset. onStateChanged then pins the look at
     * exactly 0 or 1, so a settled sheet matches its state even if the last slide offset fell
     * short.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            updateSlideOffset(slideOffset)
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    // This action is also in the filter that registerPlaybackReceiver installs, so
                    // the activity's own PlaybackStateReceiver can receive it.
                    sendBroadcast(Intent("com.fm.radio.liveRadio.stations.requesttocollapseplayer"))
                    AppLog.logger.log("onStateChanged:: onPanelCollapsed()")
                    updateSlideOffset(0f)

                    panelExpanded = false
                }


                BottomSheetBehavior.STATE_SETTLING, BottomSheetBehavior.STATE_DRAGGING -> {
                    // With no focused view, a new unattached View is passed so that hideKeyboard
                    // still gets a view.
                    val view = currentFocus ?: View(this@MainActivity)
                    hideKeyboard(this@MainActivity, view)
                    if (keyboardHidePending) {
                        keyboardHidePending = false
                    }
                }

                BottomSheetBehavior.STATE_EXPANDED -> {
                    sendBroadcast(Intent("com.fm.radio.liveRadio.stations.requesttoexpandplayer"))
                    AppLog.logger.log("onStateChanged:: onPanelExpanded()")
                    updateSlideOffset(1f)
                    panelExpanded = true
                }

                // Hiding the sheet empties the playback queue.
                BottomSheetBehavior.STATE_HIDDEN -> MediaServiceAccessor.clearQueue()
                else -> println("Do a flip")
            }
        }
    }

    /**
     * Order matters here: the binding must exist before setContentView and checkAds, and
     * bindMediaService must run last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.onAttach(this)
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Throws NullPointerException naming the missing id's resource name, so a layout without
        // one of these views fails here rather than at first use.
        fun requireChild(id: Int): View = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val bottomNavContainer = requireChild(R.id.bottomNavContainer) as MaterialCardView
        val bottomNavigation = requireChild(R.id.bottom_navigation) as BottomNavigationView
        // Checked for presence only; the NavHostFragment inside it is fetched later through
        // supportFragmentManager.
        requireChild(R.id.nav_host_fragment) as FragmentContainerView
        val playerFragmentContainer = requireChild(R.id.playerFragmentContainer) as FrameLayout
        val slidingPanel = requireChild(R.id.slidingPanel) as FrameLayout
        val smallNativeAdJustForSize = requireChild(R.id.smallNativeAdJustForSize) as FrameLayout
        // The cast throws ClassCastException if the root of activity_main is not a
        // CoordinatorLayout.
        binding = ActivityMainBinding(
            view as CoordinatorLayout,
            bottomNavContainer,
            bottomNavigation,
            playerFragmentContainer,
            slidingPanel,
            smallNativeAdJustForSize
        )
        val root = binding.root

        logFirebaseEvent(this, "Home_Screen", "Home_Screen_Shown")


        if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0) {
            // Launched from recent tasks: start over from the splash activity
            CastLogger.debug("ActivityLaunch: Launched from recent tasks")
            startActivity(Intent(this, SplashActivity::class.java))
            // finish() only schedules the close. The rest of onCreate still runs for this
            // instance, including ad loading and service binding.
            this.finish()
        } else {
            CastLogger.debug("ActivityLaunch: Launched normally")
        }

        setContentView(root)

        // Tying the callback to this activity removes it when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this))

        // Runs after the binding exists, because the adaptive banner size is measured from
        // smallNativeAdJustForSize.
        checkAds()


        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, MainActivityInsetsListener(this))
        navController = navHost.navController
        playerFragment = PlayerFragment()
        // The mini player's root view sends clicks to PanelClickListener; if that view is null, no
        // listener is set.
        miniPlayerFragment = supportFragmentManager.findFragmentById(R.id.miniPlayerFragment) as MiniPlayerFragment
        miniPlayerFragment!!.view?.setOnClickListener(PanelClickListener(this))
        supportFragmentManager.beginTransaction()
            .add(R.id.playerFragmentContainer, playerFragment!!, null)
            .commit()
        // Runs the add now, so PlayerFragment is attached to playerFragmentContainer before the
        // sheet is configured below.
        supportFragmentManager.executePendingTransactions()
        // This listener receives every global layout pass of slidingPanel, and it is not removed
        // here.
        binding.slidingPanel.viewTreeObserver?.addOnGlobalLayoutListener(SlidingPanelLayoutListener(this))


        bottomSheetBehavior = BottomSheetBehavior.from(binding.slidingPanel)
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        // The user cannot drag the sheet to the hidden state, so it rests either collapsed or
        // expanded.
        bottomSheetBehavior.isHideable = false
        // Applies the collapsed look before any callback fires: mini player alpha 1, navigation at
        // translation 0 and alpha 1, player container alpha -1.
        updateSlideOffset(0f)
        binding.apply {
            // Menu selections go to navController. Destination changes then feed two listeners,
            // the first of which holds the navigation view only weakly.
            bottomNavigation.setOnItemSelectedListener(NavigationSuccessForwarder(navController))
            navController.addOnDestinationChangedListener(NavigationDestinationListener(WeakReference(bottomNavigation), navController))
            navController.addOnDestinationChangedListener(BottomNavDestinationListener(this@MainActivity, binding))
        }


        // Runs last, so the connection callback, which reaches updateMiniPlayerVisibility and
        // expandPanel, finds bottomSheetBehavior already set.
        bindMediaService()
    }

    /**
     * Starts MediaService, then binds it with BIND_AUTO_CREATE through a ContextWrapper around the
     * parent activity, or around this one when there is no parent. The connection only calls
     * registerPlaybackReceiver. A disconnect does nothing, and a later reconnect calls
     * registerPlaybackReceiver again, where the receiverRegistered guard keeps a second
     * registration from happening.
     */
    private fun bindMediaService() {
        //register reciever/listener for updating data like title and description etc
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, iService: IBinder?) {
                registerPlaybackReceiver()
            }

            override fun onServiceDisconnected(name: ComponentName?) {}

        }
        val activity: Activity = parent ?: this
        val contextWrapper = ContextWrapper(activity)
        val intent = Intent(contextWrapper, MediaService::class.java)
        try {
            startService(intent)
            AppLog.logger.log("StartServiceCalled::")
        } catch (e: IllegalStateException) {
            // Starting may be refused; the service is still bound below
        }
        // bindService receives this wrapper, not the connection itself, and onDestroy later
        // unbinds the same wrapper.
        val binder = MediaServiceAccessor.ServiceConnectionWrapper(connection)
        val token = if (contextWrapper.bindService(
                Intent().setClass(contextWrapper, MediaService::class.java),
                binder,
                Context.BIND_AUTO_CREATE
            )
        ) {
            // The binder is recorded only when bindService returns true, so a failed bind leaves
            // connectionsByContext unchanged.
            MediaServiceAccessor.connectionsByContext[contextWrapper] = binder
            serviceContext = contextWrapper
            MediaServiceAccessor.ContextWrapperHolder(contextWrapper)
        } else {
            null
        }
        // A null token is only logged; with no binding, registerPlaybackReceiver is never reached
        // through this connection.
        if (token == null)
            AppLog.logger.log("service token is null")
    }

    /**
     * Each ad kind loads only when remote config enables it, the network is up, AdsRepository
     * holds none, and no load is in flight. The loading flag is set before the request and both
     * callbacks clear it, so calls made during a request start no second load. A failure leaves
     * the slot null, so a later call tries again.
     */
    private fun checkAds() {
        val bannerModel: RemoteConfigModel? = mainViewModel.getRemoteConfigModel()
        val homeBanner: RemoteConfig? = bannerModel?.homeBanner
        if (homeBanner != null && homeBanner.isEnabled) {
            // This log runs whenever the banner is enabled, before the network and cache checks.
            log("homebannerValue:: " + adsRepo.homeBannerAd.value.toString() + " ff " + adsRepo.isHomeBannerLoading)
            if (isNetworkConnected(this) && adsRepo.homeBannerAd.value == null && !adsRepo.isHomeBannerLoading) {
                adsRepo.isHomeBannerLoading = true
                val size: AdSize = createAdaptiveBannerSize(this, binding.smallNativeAdJustForSize)
                loadBannerAd(this, size, getString(R.string.home_banner), { bannerAd: AdView ->
                    adsRepo.homeBannerAd.value = bannerAd
                    adsRepo.isHomeBannerLoading = false
                }, {
                    adsRepo.isHomeBannerLoading = false
                    adsRepo.homeBannerAd.value = null
                })
            }
        }

        // The native check reads the remote config again and runs no matter how the banner step
        // went.
        val nativeModel: RemoteConfigModel? = mainViewModel.getRemoteConfigModel()
        val homeNative: RemoteConfig? = nativeModel?.homeNative
        if (homeNative != null && homeNative.isEnabled && isNetworkConnected(this) &&
            adsRepo.homeNativeAd.value == null && !adsRepo.isHomeNativeLoading
        ) {
            adsRepo.isHomeNativeLoading = true
            loadNativeAd("HomeNative", this, getString(R.string.home_native), { ad: NativeAd ->
                adsRepo.homeNativeAd.value = ad
                adsRepo.isHomeNativeLoading = false
            }, {
                adsRepo.isHomeNativeLoading = false
                adsRepo.homeNativeAd.value = null
            })
        }
    }

    /**
     * Listeners hear the event first; then the panel is shown and its peek height refreshed.
     * postValue sets isLoading later, on the main thread.
     */
    override fun onPlayerShown() {
        listeners.forEach { listener ->
            listener.onPlayerShown()

        }
        binding.slidingPanel.visibility = View.VISIBLE
        updateMiniPlayerVisibility()
        isPlaying = true
        mainViewModel.isLoading.postValue(true)
    }

    override fun onPlayerHidden() {
        listeners.forEach { listener ->
            listener.onPlayerHidden()
        }
        binding.apply {
            // Collapsing first keeps the sheet from staying expanded while its panel is gone.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            slidingPanel.visibility = View.GONE
        }
        isPlaying = false
        mainViewModel.isLoading.postValue(false)
    }

    /**
     * Runs on each service connection. Registration, and the isPlaying and expand logic, happen
     * only the first time; the forward to listeners happens on every call.
     */
    override fun registerPlaybackReceiver() {
        if (!receiverRegistered) {
            playbackStateReceiver = PlaybackStateReceiver(this@MainActivity)
            val filter = IntentFilter().apply {
                addAction("com.fm.radio.liveRadio.stations.metachanged")
                addAction("com.fm.radio.liveRadio.stations.queuechanged")
                addAction("com.fm.radio.liveRadio.stations.togglepause")
                addAction("com.fm.radio.liveRadio.stations.requesttocollapseplayer")
                addAction("com.fm.radio.liveRadio.stations.requesttoexpandplayer")
                addAction("com.fm.radio.liveRadio.stations.play")
                addAction("com.fm.radio.liveRadio.stations.pause")
                addAction("com.fm.radio.liveRadio.stations.resume")
                addAction("com.fm.radio.liveRadio.stations.stop")
                addAction("com.fm.radio.liveRadio.stations.seek")
                addAction("com.fm.radio.liveRadio.stations.skiptonext")
                addAction("com.fm.radio.liveRadio.stations.skiptoprevious")
                addAction("com.fm.radio.liveRadio.stations.quitservice")
                addAction("com.fm.radio.liveRadio.stations.playstatechanged")
                addAction("com.fm.radio.liveRadio.stations.buffering")
                addAction("com.fm.radio.liveRadio.stations.playerready")
                addAction("com.fm.radio.liveRadio.stations.playeridle")
                addAction("com.fm.radio.liveRadio.stations.playerended")
                addAction("com.fm.radio.liveRadio.stations.playererror")
                addAction("com.fm.radio.liveRadio.stations.volumechanged")
                addAction("com.fm.radio.liveRadio.stations.networkchanged")
                addAction("com.fm.radio.liveRadio.stations.mediacaststart")
                addAction("com.fm.radio.liveRadio.stations.mediacaststop")
                addAction("com.fm.radio.liveRadio.stations.mediacastpause")
                addAction("com.fm.radio.liveRadio.stations.mediacastnext")
                addAction("com.fm.radio.liveRadio.stations.mediacastprevious")
            }
            // From API 34 the exported flag is passed explicitly; older versions use the
            // two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                registerReceiver(playbackStateReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(playbackStateReceiver, filter)
            }
            receiverRegistered = true


            // Example: with 3 queued items, isPlaying becomes true, isLoading is posted true and
            // the peek height is updated. With an empty queue the panel is left as it is.
            isPlaying = MediaServiceAccessor.getQueueSize() > 0
            if (isPlaying) {
                mainViewModel.isLoading.postValue(true)
                updateMiniPlayerVisibility()
                // The panel auto-expands only when the launching intent carries expand_panel with
                // exactly this value and mainViewModel is active. panelExpanded is set first, so
                // onPlayerExpanded will not expand it again.
                if (intent.getStringExtra("expand_panel") == "expand_panel_value" &&
                    mainViewModel.isActive
                ) {
                    panelExpanded = true
                    expandPanel()
                }
            }
        }
        listeners.forEach { listener ->
            listener.registerPlaybackReceiver()
        }
    }


    /**
     * This only requests the state; panelExpanded changes in the STATE_EXPANDED callback once the
     * sheet settles.
     */
    fun expandPanel() {
        AppLog.logger.log("onStateChanged:: expandPanel()")
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Negative offsets are ignored. Worked values: at 0.1 the mini player alpha is 0.5, the
     * navigation moves down 50 px at alpha 0.9, and the full player alpha is -0.5. At 0.2 both
     * players reach 0, at 0.4 the full player reaches 1, and at 1 the navigation sits 500 px down
     * at alpha 0 while the mini player is GONE.
     */
    fun updateSlideOffset(slideOffset: Float) {
        if (slideOffset < 0f) return
        val alpha = 1f - slideOffset
        // This is an exact float comparison: only an offset of exactly 1 gives 0, so any smaller
        // offset keeps the mini player VISIBLE.
        val playerFullyExpanded = alpha == 0f
        miniPlayerFragment?.view?.apply {
            // Fades out over the first fifth of the slide; past 0.2 the value goes below 0, and it
            // is not clamped here.
            this.alpha = 1f - (slideOffset / 0.2f)
            visibility = if (playerFullyExpanded) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        binding.apply {
            fun setViewProps(y: Float) {
                bottomNavigation.translationY = y
                bottomNavContainer.translationY = y
            }

            fun animateView(y: Float) {
                bottomNavigation.alpha = y
                bottomNavContainer.alpha = y
            }

            // Moves the navigation down in proportion to the offset, reaching 500 px at full
            // expansion.
            setViewProps(500 * slideOffset)
            animateView(alpha)
            // Fades in between offsets 0.2 and 0.4, after the mini player has faded out.
            playerFragmentContainer.alpha = (slideOffset - 0.2f) / 0.2f
        }
    }

    /**
     * Runs only with a non-empty queue. Each call that passes the peek-height check adds another
     * observer in place of the earlier one; it reacts to each later destination. List screens peek at one
     * mini-player height, the three tab screens at twice that, and settings hides the panel.
     */
    internal fun updateMiniPlayerVisibility() {
        val service = MediaServiceAccessor.service
        if (service != null && service.queue.isNotEmpty()) {
            // Example with a 60 px mini player: a current peek of 0 or 120 rebuilds the observer,
            // while a peek of 60 keeps the existing one.
            if (bottomSheetBehavior.peekHeight != getMiniPlayerHeight(this)) {
                destinationLiveData.removeObservers(this)
                // LiveData delivers a value it already holds to a new observer once this activity
                // is at least started, so the current destination takes effect at once.
                destinationLiveData.observe(this) { id ->
                    if ((id == R.id.filteredStations) || (id == R.id.podcastDetailsPage) || (id == R.id.searchPage)) {
                        bottomSheetBehavior.setPeekHeight(
                            getMiniPlayerHeight(this),
                            true
                        )
                    } else if ((id == R.id.radioFragment) || (id == R.id.podcastFragment2) || (id == R.id.favoritePage)) {
                        bottomSheetBehavior.setPeekHeight(
                            getMiniPlayerHeight(this) +
                                            getMiniPlayerHeight(this) ,
                            true
                        )
                    }else if (id == R.id.settingFragment){
                        // This branch leaves the peek height unchanged; the other branches change
                        // only the peek height, not visibility.
                        binding.slidingPanel.visibility = View.GONE
                    }
                }
            }


        } else {
            // With no service, or with an empty queue, the sheet's peek height animates to 0.
            bottomSheetBehavior.setPeekHeight(0, true)
        }
    }

    /**
     * Clears the first-user flag once. The cached home ads are destroyed and nulled so the next
     * checkAds loads fresh ones.
     * The playback receiver and the service binding go with the activity.
     */
    override fun onDestroy() {
        if (tinyDB.getBoolean("is_first_user", true)) {
            tinyDB.apply {
                putBoolean("is_first_user", false)
            }
        }
        // destroy() runs before each slot is nulled; a slot that is already null skips it.
        adsRepo.homeNativeAd.value?.destroy()
        adsRepo.homeNativeAd.value = null
        adsRepo.homeBannerAd.value?.destroy()
        adsRepo.homeBannerAd.value = null
        // unregisterReceiver throws for a receiver that was never registered, so this is skipped
        // when the service never connected.
        if (receiverRegistered) unregisterReceiver(playbackStateReceiver)
        // remove returns the wrapper stored at bind time. unbindService runs only when one was
        // recorded, so a failed bind is never unbound.
        serviceContext?.let { MediaServiceAccessor.connectionsByContext.remove(it)?.let(it::unbindService) }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Hides the soft keyboard each time the activity resumes, using the same unattached-view
        // fallback as the drag handler.
        val view = currentFocus ?: View(this)
        hideKeyboard(this, view)
    }

    /**
     * Forwarders like this one pass the callback to every entry in listeners and do nothing else.
     * Only onPlayerExpanded and onPanelCollapsedState also change the sheet.
     */
    override fun onPlaybackStarted() {
        listeners.forEach { listener ->
            listener.onPlaybackStarted()
        }
    }

    override fun onPlayerPaused() {
        listeners.forEach { listener ->
            listener.onPlayerPaused()
        }
    }

    override fun onPlayerStopped() {
        listeners.forEach { listener ->
            listener.onPlayerStopped()
        }
    }

    override fun onPlayerResumed() {
        listeners.forEach { listener ->
            listener.onPlayerResumed()
        }
    }

    override fun onPlayerSeeked() {
        listeners.forEach { listener ->
            listener.onPlayerSeeked()
        }
    }

    override fun onPlaybackStopped() {
        listeners.forEach { listener ->
            listener.onPlaybackStopped()
        }
    }

    override fun onPlayerCompleted() {
        listeners.forEach { listener ->
            listener.onPlayerCompleted()
        }
    }

    override fun onPlayerError() {
        listeners.forEach { listener ->
            listener.onPlayerError()
        }
    }

    override fun onMetaChanged() {
        listeners.forEach { listener ->
            listener.onMetaChanged()
        }
    }

    override fun onQueueChanged() {
        listeners.forEach { listener ->
            listener.onQueueChanged()
        }
    }

    override fun onVolumeChanged() {
        listeners.forEach { listener ->
            listener.onVolumeChanged()
        }
    }

    override fun onPlayerExpanded() {
        listeners.forEach { listener ->
            listener.onPlayerExpanded()
        }
        // After forwarding, expands the sheet unless it last settled expanded or the intent-driven
        // expand already set the flag.
        if (!panelExpanded) expandPanel()

    }

    override fun onListenersIdle() {
        listeners.forEach { listener ->
            listener.onListenersIdle()
        }
    }

    override fun onListenersBuffering() {
        listeners.forEach { listener ->
            listener.onListenersBuffering()
        }
    }

    override fun onListenersReady() {
        listeners.forEach { listener ->
            listener.onListenersReady()
        }
    }

    override fun onPanelCollapsedState() {
        listeners.forEach { listener ->
            listener.onPanelCollapsedState()
        }
        // Collapses only when the sheet was last seen expanded; panelExpanded becomes false in the
        // STATE_COLLAPSED callback.
        if (panelExpanded) bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

    }

    override fun onListenersCastStarted() {
        listeners.forEach { listener ->
            listener.onListenersCastStarted()
        }
    }

    override fun onListenersCastStopped() {
        listeners.forEach { listener ->
            listener.onListenersCastStopped()
        }
    }

    override fun onListenersCastNext() {
        listeners.forEach { listener ->
            listener.onListenersCastNext()
        }
    }

    override fun onListenersCastPrevious() {
        listeners.forEach { listener ->
            listener.onListenersCastPrevious()
        }
    }

    override fun onListenersQuit() {
        listeners.forEach { listener ->
            listener.onListenersQuit()
        }
    }

    override fun onListenersNetworkChanged() {
        listeners.forEach { listener ->
            listener.onListenersNetworkChanged()
        }
    }

    override fun onListenersCastPaused() {
        listeners.forEach { listener ->
            listener.onListenersCastPaused()
        }
    }
}
