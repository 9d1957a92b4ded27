/*
 * Builds the main radio screen: three tabbed pages for stations, languages and genres, a toolbar
 * menu that opens other screens, one small ad slot, and a back-press flow that may ask for a
 * rating before exit. setupViews first runs a consent check. When ads may be requested, it
 * initializes mobile ads and loads the stations interstitial once into the shared AdsRepository.
 * It then wires the toolbar, the tabs and a connectivity observer. onCreate seeds ratingState from
 * the stored is_app_rated flag and later registers the back handler, whose branch depends on the
 * player panel, ratingState and the selected tab. onResume fills the ad slot from repository
 * LiveData when a native or banner ad is configured at position 0.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments

import app.ui.TabPagerAdapter
import app.ads.bindNativeAd
import app.ads.createShimmerPlaceholder
import app.ads.inflateNativeAdView
import app.ads.loadInterstitialAd
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import common.ShareClickListener
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import broadcast.BroadcastSender
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.formatDate
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.log
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver
import com.fm.radio.liveRadio.stations.core.utils.DragRatingView
import com.fm.radio.liveRadio.stations.databinding.DialogExitRateUsBinding
import com.fm.radio.liveRadio.stations.databinding.FragmentRadioBinding
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.genrespage.GenresPage
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.languagespage.LanguagesPage
import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.stationspage.StationPage
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.tabs.TabLayout
import app.consent.ConsentFailureListener
import app.consent.ConsentFormManager
import app.consent.ConsentSuccessListener
import dagger.hilt.android.AndroidEntryPoint
import directions.SearchNavDirections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLog as Logger
import nativead.NativeAdViewBinder
import stations.AdsRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Hilt fills adsRepo and consentForm. The binding is read as nullable everywhere, so any view work
 * is skipped while it is null.
 */
@AndroidEntryPoint
class RadioFragment : Hilt_RadioFragment<FragmentRadioBinding>() {
    override val bindingInflater: (LayoutInflater) -> FragmentRadioBinding = FragmentRadioBinding::inflate

    @Inject
    lateinit var adsRepo: AdsRepository

    @Inject
    lateinit var consentForm: ConsentFormManager

    private val radiosViewModel: RadiosViewModel by activityViewModels()
    /**
     * Holds one of the codes below. It starts at -1, which matches no branch of the back handler
     * until onCreate assigns RATING_SHOWN or RATING_PENDING.
     */
    private var ratingState = -1
    private val RATING_NONE = 0
    private val RATING_SHOWN = 1
    private val RATING_PENDING = 2
    /**
     * Marks that a tab other than position 0 is selected. Back then returns to the first tab
     * instead of exiting.
     */
    private val OTHER_TAB = 3

    override fun setupViews() {

        // Consent and ad loading are attempted only if the network is up when the views are set
        // up. Otherwise nothing here runs, and the ad slot is left as it is.
        if (isNetworkConnected(requireContext())) {
            // The same callback goes to both the success and the failure listener, so it runs
            // however the consent update ends. Ads proceed if the flag passed in is true or if the
            // consent information already permits requests.
            val onConsentResult: (Boolean) -> Unit = { isRequestAllAds ->

                // Ads are requested only once consent allows it
                val adsProceed = isRequestAllAds or consentForm.consentInformation.canRequestAds()
                if (adsProceed) {
                    // Initialization happens before any ad load below. It repeats each time
                    // setupViews runs with consent granted.
                    MobileAds.initialize(requireContext())

                    val onStationAdResult: (Boolean) -> Unit = {}
                    // A missing remote config model or flag counts as disabled, which takes the
                    // else branch.
                    if (getMainViewModel().getRemoteConfigModel()?.stationsInterstitial?.isEnabled == true) {
                        runIfMainAlive {
                            // Guards against duplicate loads in the shared repository. If a load
                            // is in flight, or an interstitial is already cached from an earlier
                            // visit, no new request is made.
                            if (!adsRepo.stationsAdLoading && adsRepo.stationsInterstitial == null) {
                                // The flag is raised before the request and lowered in both
                                // onLoaded and onFailed, so a finished request always allows the
                                // next one.
                                adsRepo.stationsAdLoading = true
                                loadInterstitialAd(
                                    screenName = "Stations",
                                    context = it,
                                    adUnitId = getString(R.string.stations_interstitial),
                                    onLoaded = { ad ->
                                        if (ad != null) {
                                            // A null ad in onLoaded leaves the cached value
                                            // untouched; the guard above ensures that value was
                                            // null.
                                            adsRepo.stationsInterstitial = ad
                                        }
                                        onStationAdResult(true)
                                        adsRepo.stationsAdLoading = false
                                    },
                                    onFailed = {
                                        adsRepo.stationsAdLoading = false
                                        adsRepo.stationsInterstitial = null
                                        onStationAdResult(false)
                                    }
                                )
                            }
                        }
                    } else {
                        onStationAdResult(false)
                    }
                } else {
                    // Without consent to request ads, the small ad slot is hidden.
                    setSmallAdVisible(false)
                }
            }
            // Starts the consent refresh. onConsentResult runs later, from whichever listener
            // fires.
            consentForm.consentInformation.requestConsentInfoUpdate(
                consentForm.activity,
                consentForm.consentManager,
                ConsentSuccessListener(consentForm.activity, onConsentResult),
                ConsentFailureListener(onConsentResult)
            )
        }


        // Each view setup clears the last subtitle and sets lastPosition to -1 in the
        // activity-wide main view model.
        getMainViewModel().apply {
            lastSubTitle = ""
            lastPosition = -1
        }

        binding?.run {
            if (getMainViewModel().getRemoteConfigModel()?.homeNative?.isEnabled == true) {
                // The slot follows the radios loading state. It is shown once loading ends; while
                // loading it is hidden and emptied, so an ad placed earlier has to be added again.
                radiosViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
                    if (!isLoading) {
                        smallNativeAd.visibility = View.VISIBLE
                    } else {
                        smallNativeAd.visibility = View.GONE
                        smallNativeAd.removeAllViews()
                    }
                }
            } else {
                // With the home native ad disabled, the slot is hidden and cleared once, with no
                // observer.
                smallNativeAd.visibility = View.GONE
                smallNativeAd.removeAllViews()
            }
            // Items are matched by their title text, so a renamed menu title no longer reaches its
            // branch. The listener returns false, reporting the click as not consumed.
            toolbarRadio.setOnMenuItemClickListener { menusItem ->
                when (menusItem?.title) {
                    "Search" -> {
                        runIfMainAlive {
                            findNavController().navigate(
                                SearchNavDirections()
                            )
                            logFirebaseEvent(
                                context,
                                "Radio_Tab_Clicked",
                                "Search_Button_Clicked"
                            )
                        }
                    }

                    "Driver Mode" -> {
                        findNavController().navigate(R.id.driverMode2, null)
                    }

                    "Settings" ->
                        findNavController().navigate(R.id.settingFragment, null)
                    "Share with friends" -> {
                        // The toolbar is passed as the clicked view to the share listener.
                        ShareClickListener(this@RadioFragment).onClick(toolbarRadio)
                    }

                    "Rate Us" ->
                        showRateUsDialog(requireContext())
                }
                false
            }

        }


        binding?.run {
            // A limit of 3 is more than the two neighbours any of the three pages can have, so all
            // pages stay alive while switching tabs.
            tabsViewPager.offscreenPageLimit = 3
            // Pages belong to the child fragment manager. Their add order sets positions 0, 1 and
            // 2, and position 0, the stations page, is the one the back handler and tab listener
            // treat as home.
            val adapter = TabPagerAdapter(childFragmentManager)
            adapter.addFragment(StationPage(), resources.getString(R.string.station_tab))
            adapter.addFragment(LanguagesPage(), resources.getString(R.string.language_tab))
            adapter.addFragment(GenresPage(), resources.getString(R.string.genre_tab))
            tabsViewPager.adapter = adapter
            tabLayout.setupWithViewPager(tabsViewPager)
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Back on another tab first returns to the stations tab, which brings back the
                // rating state the page had.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Example: selecting the languages tab (position 1) sets OTHER_TAB. Back then
                    // selects position 0, which sets RATING_PENDING if the app is not rated, or
                    // RATING_SHOWN if it is.
                    if (tab?.position != 0) ratingState = OTHER_TAB
                    else if (ratingState == OTHER_TAB) ratingState =
                        if (getTinyDB().getBoolean("is_app_rated", false)) RATING_SHOWN else RATING_PENDING
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
        // Every switch to Available, including a reconnect after a drop, calls initCountData again
        // on the main thread. Other statuses are ignored.
        observeInternetStatus(requireContext(), viewLifecycleOwner).observe(viewLifecycleOwner) {
            when (it) {
                ConnectivityObserver.InternetStatus.Available -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        radiosViewModel.initCountData()
                    }
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored flag decides the first back-press behaviour: RATING_SHOWN exits directly,
        // while RATING_PENDING goes through the rating window check.
        ratingState = if (getTinyDB().getBoolean("is_app_rated", false))
            RATING_SHOWN
        else
            RATING_PENDING

        lifecycleScope.launch {
            whenCreated {
                // The back callback is registered at least 300 ms after creation, and only while
                // the fragment is started (a restored back-stack fragment has no view before).
                delay(300)
                lifecycleScope.launch {
                    whenStarted {
                        val onBackPressedCallback =
                            object : OnBackPressedCallback(true) {
                                override fun handleOnBackPressed() {
                                    logFirebaseEvent(
                                        context,
                                        "Home_Screen",
                                        "Back_Button_Clicked"
                                    )
                                    // Branches are checked in order, so an expanded player panel
                                    // is always collapsed first, whatever the rating state.
                                    when {
                                        mainActivity?.panelExpanded == true -> {
                                            // The player is asked to collapse through a broadcast
                                            // instead of a direct call. Neither the activity nor
                                            // the rating state is touched on this press.
                                            BroadcastSender.sendBroadcast(
                                                "com.fm.radio.liveRadio.stations.requesttocollapseplayer",
                                                requireContext()
                                            )
                                        }

                                        // RATING_NONE and RATING_SHOWN both close the activity at
                                        // once.
                                        ratingState == RATING_NONE -> {
                                            runIfMainAlive {
                                                activity?.finish()
                                            }
                                        }

                                        ratingState == RATING_SHOWN -> {
                                            runIfMainAlive {
                                                activity?.finish()
                                            }
                                        }

                                        // The check may show the rating dialog, which sets
                                        // RATING_SHOWN, or close the activity if the last prompt
                                        // was less than a day ago.
                                        ratingState == RATING_PENDING -> {
                                            runIfMainAlive {
                                                checkAndLoadRatingWindow(it)
                                            }
                                        }

                                        // This returns to the first tab instead of exiting;
                                        // selecting it restores the rating state for the next press.
                                        ratingState == OTHER_TAB -> {
                                            binding?.tabsViewPager?.let {
                                                // The jump is made without animation. The tab
                                                // listener then recomputes ratingState for the next
                                                // press.
                                                it.setCurrentItem(0, false)
                                            }
                                        }
                                    }
                                }
                            }
                        // The callback is tied to the fragment's lifecycle: it is taken off while
                        // the page is stopped and put back each time it starts again (a tab switch
                        // or a page opened over it rebuilds the view, not the fragment).
                        requireActivity().onBackPressedDispatcher.addCallback(
                            this@RadioFragment,
                            onBackPressedCallback
                        )
                        // back press condition handling
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // A rating saved while the fragment was paused, such as from the dialog, upgrades the
        // state on return. Nothing here lowers it back to pending.
        runIfMainAlive {
            if (getTinyDB().getBoolean("is_app_rated", false)) {
                ratingState = RATING_SHOWN
            }
        }

        // Access remote config model from MainViewModel
        val remoteConfig = getMainViewModel().getRemoteConfigModel()

        // Handle HOME_NATIVE position 0
        remoteConfig?.homeNative?.let { homeNativeAd ->
            if (homeNativeAd.position == 0 && homeNativeAd.isEnabled) {
                binding?.run {
                    // Each emission first puts a shimmer placeholder in the slot and then replaces
                    // it with the real ad when one is present. When the ad is null, the slot is
                    // hidden only if the repository does not mark the native ad as loaded;
                    // otherwise the placeholder stays.
                    adsRepo.homeNativeAd.observe(viewLifecycleOwner) { ad ->
                        val container = smallNativeAd

                        // Show placeholder initially
                        createShimmerPlaceholder(requireContext())?.let { placeholder ->
                            setSmallAdVisible(true)
                            container.removeAllViews()
                            container.addView(placeholder.first)
                        }

                        // The binder maps the ad body to the view with id body inside the inflated
                        // ad layout.
                        val binder = NativeAdViewBinder(R.id.body)

                        if (ad != null) {
                            // Clear placeholder and display real ad
                            container.removeAllViews()
                            setSmallAdVisible(true)

                            // Inflation may return null. The container is then left empty but
                            // visible.
                            val nativeAdView: NativeAdView? = inflateNativeAdView(container)

                            nativeAdView?.let {
                                bindNativeAd(it, ad, binder)
                            }
                        } else {
                            if (!adsRepo.homeNativeLoaded) {
                                setSmallAdVisible(false)
                            }
                        }
                    }
                }
            }
        }

        // Handle HOME_BANNER position 0
        remoteConfig?.homeBanner?.let { homeBannerAd ->
            if (homeBannerAd.position == 0 && homeBannerAd.isEnabled) {
                // The banner shares the native ad container. If both are enabled at position 0,
                // the most recent emission from either LiveData decides what is shown.
                binding?.run {
                    adsRepo.homeBannerAd.observe(viewLifecycleOwner) { adView ->
                        val container = smallNativeAd

                        // Show placeholder initially
                        createShimmerPlaceholder(requireContext())?.let { placeholder ->
                            container.removeAllViews()
                            container.addView(placeholder.first)
                        }

                        // A View can have only one parent, so the banner is detached from any
                        // earlier container before it is added here. addView would otherwise
                        // throw.
                        if (adView != null) {
                            // Remove placeholder and add real ad
                            (adView.parent as ViewGroup?)?.removeAllViews()
                            container.removeAllViews()
                            setSmallAdVisible(true)

                            container.addView(adView)
                        } else {
                            if (!adsRepo.homeBannerLoaded) {
                                setSmallAdVisible(false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides what the back press does while the app is unrated: show the rating dialog at most
     * once per 86400000 ms, or finish the activity.
     */
    private fun checkAndLoadRatingWindow(currentActivity: MainActivity) {
        if (!getTinyDB().getBoolean("is_app_rated", false)) {
            // With no stored time, the default of -1 makes the difference larger than a day, so
            // the first check always shows the dialog. Example: a prompt at time T followed by
            // back at T+3h gives 10800000 ms, which is below 86400000, so the activity finishes.
            val timeSinceLastRating =
                System.currentTimeMillis() - getTinyDB().preferences.getLong("last_rating_done", -1L)
            log("Time:: $timeSinceLastRating 86400000")
            // Ask for a rating at most once a day (86400000 ms)
            if (timeSinceLastRating >= 86400000L) {
                Logger.debug("Rating check false")
                // The date string and timestamp are saved when the dialog is shown, not when a
                // rating is given. The daily window therefore starts at display, even if the user
                // cancels.
                getTinyDB().putString("rating_popup_date", formatDate(System.currentTimeMillis()))
                getTinyDB().preferences.edit().putLong("last_rating_done", System.currentTimeMillis()).apply()
                rateUsDialog(currentActivity)
                Logger.debug("Rating check date save " + formatDate(System.currentTimeMillis()))
                ratingState = RATING_SHOWN
            } else {
                Logger.debug("Rating check else")
                runIfMainAlive {
                    activity?.finish()
                }
            }
        }
        // This runs whether or not the app is rated. The parsed date is only written to the log.
        val savedDate = getTinyDB().getString("rating_popup_date")
        var date: Date? = null
        if (!savedDate.isNullOrEmpty()) {
            val format: Date = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(savedDate)
            date = format
        }
        Logger.debug("Rating check get date $date")
    }

    /**
     * Shows the exit rating dialog. Any rating, Cancel, or Exit dismisses it; back and outside
     * taps cannot.
     */
    private fun rateUsDialog(currentActivity: MainActivity) {
        val dialogBuilder = AlertDialog.Builder(currentActivity, R.style.CustomAlertDialog)
        val dialogBinding = DialogExitRateUsBinding.inflate(LayoutInflater.from(requireContext()))
        dialogBuilder.setView(dialogBinding.root)
        val dialog = dialogBuilder.create()
        dialog.show()
        dialog.setCancelable(false)
        // Any rating value counts: the dialog closes and is_app_rated becomes true, so later
        // resumes and tab returns set RATING_SHOWN.
        dialogBinding.ratingBar.setCallback(object : DragRatingView.Callback {
            override fun onRatingChange(rating: Float) {
                dialog.dismiss()
                runIfMainAlive {
                    getTinyDB().putBoolean("is_app_rated", true)
                }
            }
        })
        // Cancel only closes the dialog. ratingState is already RATING_SHOWN, so the next back
        // press exits.
        dialogBinding.cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
        // Exit closes the dialog and finishes the main activity.
        dialogBinding.exitButton.setOnClickListener {
            dialog.dismiss()
            runIfMainAlive {
                mainActivity?.finish()
            }
        }
    }

    /**
     * Does nothing while the binding is null, for example after the view is destroyed.
     */
    private fun setSmallAdVisible(visible: Boolean) {
        binding?.smallNativeAd?.let {
            it.isVisible = visible
        }
    }

}

/**
 * Private accessor used throughout the fragment to reach the shared main view model.
 */
private fun RadioFragment.getMainViewModel() = mainViewModel

/**
 * Private accessor for the key-value store that holds the rating flag, date and timestamp.
 */
private fun RadioFragment.getTinyDB() = tinyDB
