/*
 * Base class for the screens hosted by MainActivity. It inflates a view binding and registers the
 * fragment as a playback listener on the activity while its view exists. Each player event is then
 * passed on to empty page hooks that subclasses override. The lifecycle order matters: onAttach
 * stores the activity and throws for any other host, onCreateView fills binding, and onViewCreated
 * adds this fragment to listeners before running setupViews and then viewInitialized.
 * onDestroyView removes it again, and onDetach clears the activity reference. The class also wraps
 * navigation in runIfMainAlive, publishes network status as LiveData fed by the injected observer,
 * and shows a rate-us dialog.
 */
package com.fm.radio.liveRadio.stations.core.bases

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver.InternetStatus
import com.fm.radio.liveRadio.stations.core.utils.DragRatingView
import com.fm.radio.liveRadio.stations.core.utils.NetworkConnectivityObserver
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import com.fm.radio.liveRadio.stations.ui.activities.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import playback.PlaybackListener
import storage.TinyDB
import javax.inject.Inject

abstract class BaseFragment<VB : ViewBinding> : Fragment(), PlaybackListener {
    /**
     * activityViewModels scopes the view model to the host activity, so every page attached to the
     * same MainActivity gets one shared instance.
     */
    private val viewModelDelegate: MainViewModel by activityViewModels()
    val mainViewModel: MainViewModel get() = viewModelDelegate
    /**
     * Assigned in onCreateView; reading it before the first view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    /**
     * Set in onAttach and reset to null in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    var mainActivity: MainActivity? = null

    val hostActivity: MainActivity? get() = mainActivity

    /**
     * Filled by field injection; observeInternetStatus collects from it, so injection must have
     * happened before that call.
     */
    @Inject
    lateinit var networkChecker: NetworkConnectivityObserver

    @Inject
    lateinit var tinyDB: TinyDB

    val preferences: TinyDB get() = tinyDB

    /**
     * Called in onCreateView with only the inflater, so no parent container is passed to the
     * inflation.
     */
    abstract val bindingInflater: (LayoutInflater) -> VB

    /** View setup; pages put it in either of these two, both run from onViewCreated. */
    open fun setupViews() {}

    open fun viewInitialized() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null for any other host, and the elvis turns that into an immediate
        // crash at attach time.
        mainActivity = (context as? MainActivity) ?: throw RuntimeException("${context.javaClass.simpleName} must be an instance of MainActivity")
    }

    /**
     * Final, so every subclass gets its view through bindingInflater and binding is always set
     * before onViewCreated.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = bindingInflater(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here stops the activity from calling page hooks that touch views which no
        // longer exist.
        mainActivity?.listeners?.remove(this)
    }

    override fun onDetach() {
        super.onDetach()
        mainActivity = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens only once the view exists, so hooks fire only while binding holds
        // live views.
        mainActivity?.listeners?.add(this)
        setupViews()
        viewInitialized()
    }

    fun navigateTo(destinationId: Int) {
        // Navigates with no arguments and no navigation options.
        runIfMainAlive { findNavController().navigate(destinationId, null, null) }
    }

    fun navigateUp() {
        runIfMainAlive { findNavController().navigateUp() }
    }

    fun popBackStack() {
        runIfMainAlive { findNavController().popBackStack() }
    }

    fun navigateBack() = popBackStack()

    // MainActivity forwards under these names; each goes on to the fragment-side name below.
    override fun onPlaybackStarted() = onListenersStarted()
    override fun onPlayerPaused() = onListenersPaused()
    override fun onPlayerStopped() = onListenersStopped()
    override fun onPlayerResumed() = onListenersResumed()
    override fun onPlayerSeeked() = onListenersSeeked()
    override fun onPlayerCompleted() = onListenersEnded()
    override fun onPlayerError() = onListenersError()
    override fun onMetaChanged() = onListenersMetaChanged()
    override fun onQueueChanged() = onListenersQueueChanged()
    override fun onVolumeChanged() = onListenersVolumeChanged()
    /**
     * Registers nothing itself; it refreshes the track first and then the player state.
     */
    override fun registerPlaybackReceiver() {
        refreshTrack()
        refreshPlayerState()
    }

    /**
     * Each event calls the page hooks below that show it; a page overrides the hooks it needs.
     * Final overrides cannot be replaced by subclasses, so those events always reach the hooks.
     */
    override fun onListenersReady() { showLoadedState(); isPlayerStateReady(); onPlayerReady() }
    /**
     * Final, so a start always shows the stop icon and refreshes state; subclasses change only the
     * hooks it calls.
     */
    final override fun onListenersStarted() { onPlayStarted(); showStopIconForEpisodes(); refreshPlayerState() }
    override fun onListenersStateChanged() { onPlaybackStateChanged(); refreshState() }
    override fun onListenersVolumeChanged() {}
    override fun onListenersNetworkChanged() {}
    override fun onListenersQueueChanged() { onPlaybackPreparing(); updateViewVisibility(); refreshState() }
    override fun onListenersMetaChanged() { onPlayerUpdate(); onTrackChanged(); refreshTrack(); refreshPlayerState() }
    /**
     * A resume runs the same three steps as a start, preceded by onPlaybackStateChanged.
     */
    override fun onListenersResumed() { onPlaybackStateChanged(); onPlayStarted(); showStopIconForEpisodes(); refreshPlayerState() }
    override fun onListenersBuffering() { showLoader(); onPlaybackBuffering() }
    override fun onListenersPaused() { onPlaybackPaused(); onPlayPaused(); showPlayIcon(); refreshPlayerState() }
    final override fun onListenersStopped() { onPlaybackStopped(); onPlayPaused(); showPlayIcon() }
    override fun onListenersQuit() { onSleepTimerEnded() }
    override fun onListenersSeeked() {}
    final override fun onListenersError() { onPlaybackError(); resetPlayButton(); hideLoader() }
    override fun onListenersIdle() {}
    /**
     * Completion is routed through onPlayerCompleted to here and then into the stopped path, so a
     * finished track shows the play icon just as a stop does.
     */
    override fun onListenersEnded() { onListenersStopped() }
    override fun onPlayerExpanded() { setPlayerExpanded(); onSearchOpened() }
    override fun onPlayerShown() { loadAds() }
    /**
     * Final, so hiding the player always runs every hide hook and then destroyAds, in that order.
     */
    final override fun onPlayerHidden() {
        hideSpace(); hideSpaceView(); hideLoading(); hideLoadingOverlay(); hideProgress(); hideContentView(); hideLoader()
        destroyAds()
    }
    override fun onListenersCastStarted() { sendTrackToCast() }
    override fun onListenersCastStopped() { onCastDisconnected() }
    override fun onListenersCastNext() { sendTrackToCast() }
    final override fun onListenersCastPrevious() { sendTrackToCast() }
    final override fun onListenersCastPaused() {}
    final override fun onListenersCastResumed() {}
    override fun onPanelCollapsedState() { onPlayerCollapsed(); setPlayerCollapsed(); onSearchClosed() }

    // Page hooks, named as the pages override them.
    open fun showLoader() {}
    open fun hideLoader() {}
    open fun showLoadedState() {}
    open fun isPlayerStateReady() {}
    open fun onPlayerReady() {}
    open fun onPlayStarted() {}
    open fun onPlayPaused() {}
    open fun onTrackChanged() {}
    open fun showStopIconForEpisodes() {}
    open fun showPlayIcon() {}
    open fun resetPlayButton() {}
    open fun refreshState() {}
    open fun refreshTrack() {}
    open fun refreshPlayerState() {}
    open fun onPlayerUpdate() {}
    open fun onPlaybackStateChanged() {}
    open fun onPlaybackPreparing() {}
    open fun onPlaybackBuffering() {}
    open fun onPlaybackPaused() {}
    /**
     * Unlike its neighbours, this overrides a PlaybackListener member; onListenersStopped calls it
     * first.
     */
    override fun onPlaybackStopped() {}
    open fun onPlaybackError() {}
    open fun updateViewVisibility() {}
    open fun onSleepTimerEnded() {}
    open fun sendTrackToCast() {}
    open fun onCastDisconnected() {}
    open fun loadAds() {}
    open fun destroyAds() {}
    open fun setPlayerExpanded() {}
    open fun setPlayerCollapsed() {}
    open fun onPlayerCollapsed() {}
    open fun onSearchOpened() {}
    open fun onSearchClosed() {}
    // The space kept for the player bar is hidden with it.
    open fun hideSpace() {}
    open fun hideSpaceView() {}
    open fun hideLoading() {}
    open fun hideLoadingOverlay() {}
    open fun hideProgress() {}
    open fun hideContentView() {}

    fun openWifiSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_WIFI_SETTINGS
        startActivity(intent)
    }

    fun openWiFiSettings() = openWifiSettings()

    fun observeInternetStatus(context: Context, lifecycleOwner: LifecycleOwner) =
        observeInternetStatus(context, lifecycleOwner.lifecycleScope)

    /**
     * The JvmName is needed because this extension compiles to the same JVM signature, Context
     * then CoroutineScope, as the member function below.
     */
    @JvmName("observeInternetStatusOf")
    fun Context.observeInternetStatus(scope: CoroutineScope) = observeInternetStatus(this, scope)

    fun observeInternetStatus(
        context: Context,
        scope: CoroutineScope
    ): MutableLiveData<InternetStatus> {
        // A synchronous check seeds the LiveData, so observers receive a status before the flow
        // first emits.
        val isConnected =
            when (context.isNetworkConnected()) {
                true -> InternetStatus.Available
                else -> InternetStatus.Unavailable
            }
        // A new LiveData and a new collector are created on every call, so repeated calls on one
        // scope start parallel collections.
        val networkState = MutableLiveData(isConnected)
        // Collection stops when scope is cancelled; the main dispatcher is required
        // because value is assigned directly.
        scope.launch(Dispatchers.Main) {
            // Each of the four known statuses is copied as is; any other value is ignored, and the
            // previous status stays in place.
            networkChecker.observeInternet().collect { source ->
                when (source) {
                    InternetStatus.Available -> {
                        networkState.value = InternetStatus.Available
                    }

                    InternetStatus.Unavailable -> {
                        networkState.value = InternetStatus.Unavailable
                    }

                    InternetStatus.Lost -> {
                        networkState.value = InternetStatus.Lost
                    }

                    InternetStatus.ServiceDown -> {
                        networkState.value = InternetStatus.ServiceDown
                    }

                    else -> {}
                }
            }
        }
        return networkState
    }


    fun showRateUsDialog(context: Context) {
        val dialogBuilder = AlertDialog.Builder(context, R.style.CustomAlertDialog)
        // Inflated with requireContext rather than the context argument, and with a null root, so
        // the root's layout params from XML are not applied.
        val dialogView: View =
            LayoutInflater.from(requireContext()).inflate(R.layout.dialog_rate_us, null)
        // Every view of the rate-us layout has to be present
        val ratingBar = ViewBindings.findChildViewById<DragRatingView>(dialogView, R.id.ratingBar)
        // The views are checked in the listed order and the first missing one is reported; 0 means
        // all five are present.
        val missingId = when {
            ratingBar == null -> R.id.ratingBar
            ViewBindings.findChildViewById<ImageView>(dialogView, R.id.rattingArrow) == null -> R.id.rattingArrow
            ViewBindings.findChildViewById<TextView>(dialogView, R.id.selectedCountrySubText) == null -> R.id.selectedCountrySubText
            ViewBindings.findChildViewById<TextView>(dialogView, R.id.selectedCountryText) == null -> R.id.selectedCountryText
            ViewBindings.findChildViewById<TextView>(dialogView, R.id.theBestWeGet) == null -> R.id.theBestWeGet
            else -> 0
        }
        // Testing ratingBar again lets the compiler smart-cast it to non-null for the callback
        // below.
        if (ratingBar == null || missingId != 0) {
            throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(missingId))
        }
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        dialogBuilder.setView(dialogView as ConstraintLayout)
        val rateUsDialog = dialogBuilder.create()
        rateUsDialog.show()

        rateUsDialog.setCancelable(true)
        ratingBar.setCallback(object : DragRatingView.Callback {
            override fun onRatingChange(rating: Float) {
                // A rating of zero or below is ignored and the dialog stays open.
                if (rating <= 0f) return
                try {
                    // For example, 3.5 opens the feedback page, while 4.0 or 5.0 opens the store
                    // listing.
                    if (rating > 0f && rating < 4f) {
                        navigateTo(R.id.feedbackPage)
                    } else {
                        val uri = Uri.parse("market://details?id=${context.packageName}")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        try {
                            context.startActivity(intent)
                            // The rated flag is written only after startActivity returns without
                            // throwing.
                            runIfMainAlive { tinyDB.putBoolean("is_app_rated", true) }
                        } catch (e: ActivityNotFoundException) {
                            // With no market app, the toast is shown and the flag stays unset, but
                            // the dialog is still dismissed below.
                            showToast(context, context.resources.getString(R.string.unable_to_find_market_app))
                        }
                    }
                    rateUsDialog.dismiss()
                } catch (e: Exception) {
                    // Any other failure is only printed, and if it is thrown before the dismiss
                    // call, the dialog stays open.
                    e.printStackTrace()
                }
            }
        })


    }
}
