/*
 * Shows the podcasts screen: a toolbar, four tabbed pages in a view pager, and one small ad slot
 * whose content and visibility follow remote config, the shared podcasts view model's loading
 * state and the ads repository. The expand and collapse callbacks keep playerState current, and
 * the back handler reads it: an expanded player gets a collapse broadcast, otherwise the back
 * stack is popped. viewInitialized builds the tabs and starts connectivity observation that loads
 * count data on IO. onResume attaches observers for the home native ad or home banner when either
 * is enabled at position zero.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver
import com.fm.radio.liveRadio.stations.data.remote.dtos.RemoteConfigModel
import app.databinding.FragmentPodcastBinding
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.categorypage.CategoryPage
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.languagepage.PodcastsLanguagePage
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.latestpage.LatestPage
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastspage.PodcastsPage
import app.ui.TabPagerAdapter
import nativead.NativeAdViewBinder
import stations.AdsRepository
import broadcast.BroadcastSender.send as broadcastAction
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.TabSelectedListener
import listeners.ToolbarMenuListener
import app.ads.bindNativeAd
import app.ads.createShimmerPlaceholder as getAdPlaceholder
import app.ads.inflateNativeAdView

@AndroidEntryPoint
class PodcastFragment : Hilt_PodcastFragment<FragmentPodcastBinding>() {

    @Inject
    lateinit var adsRepo: AdsRepository

    /**
     * Scoped to the activity, so this fragment shares one instance with the activity's other
     * fragments, and isLoading survives the view being rebuilt.
     */
    private val viewModel: PodcastsViewModel by activityViewModels()

    /**
     * Held as the strings "true" or "false" and compared exactly in the back handler, so any other
     * value would make back do nothing.
     */
    private var playerState = "false"

    override val bindingInflater: (LayoutInflater) -> FragmentPodcastBinding
        get() = FragmentPodcastBinding::inflate

    override fun onPlayerExpanded() {
        playerState = "true"
    }

    override fun onPlayerCollapsed() {
        playerState = "false"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            whenCreated {
                // Registration waits until CREATED, then 250 ms, then the nested launch waits for
                // STARTED before the callback is added.
                delay(250)
                lifecycleScope.launch {
                    whenStarted {
                        // The callback follows the fragment's lifecycle: it is taken off while the
                        // fragment is stopped and put back each time it starts (returning from a
                        // page opened over it rebuilds the view, not the fragment).
                        requireActivity().onBackPressedDispatcher.addCallback(this@PodcastFragment, object : OnBackPressedCallback(true) {
                            override fun handleOnBackPressed() {
                                context.logFirebaseEvent("Podcast_Clicked", "Back_Button_Clicked")

                                // Two separate checks, not if/else: when expanded, this press only
                                // asks for a collapse and the fragment stays; a later press pops
                                // only once onPlayerCollapsed has set the state back to "false".
                                if (playerState == "true") {
                                    broadcastAction("com.fm.radio.liveRadio.stations.requesttocollapseplayer", requireContext())
                                }

                                if (playerState == "false") popBackStack()
                            }
                        })
                    }
                }
            }
        }
    }

    override fun viewInitialized() {
        // These shared main view model values are reset each time the view is built: lastSubTitle
        // to empty and lastPosition to -1.
        mainViewModel.lastSubTitle = ""
        mainViewModel.lastPosition = -1
        binding?.let { b ->
            val remoteConfigModel: RemoteConfigModel? = mainViewModel.getRemoteConfigModel()
            // Only with the home native ad enabled does the slot follow isLoading: it is shown
            // once loading ends, and hidden and emptied while loading. Otherwise it is hidden and
            // emptied once here.
            if (remoteConfigModel?.homeNative?.isEnabled == true) {
                viewModel.isLoading.observe(viewLifecycleOwner) {
                    val loading = it as Boolean
                    if (!loading) {
                        b.smallNativeAd.visibility = View.VISIBLE
                    } else {
                        b.smallNativeAd.visibility = View.GONE
                        b.smallNativeAd.removeAllViews()
                    }
                }
            } else {
                b.smallNativeAd.visibility = View.GONE
                b.smallNativeAd.removeAllViews()
            }
            b.toolbar.setOnMenuItemClickListener(ToolbarMenuListener(this))
        }
        binding?.let { b ->
            val fragments = arrayListOf(
                PodcastsPage(),
                LatestPage(),
                CategoryPage(),
                PodcastsLanguagePage()
            )
            // With four pages, a limit of 3 keeps every page alive: from any tab, the other three
            // are at most 3 positions away, for example from tab 0 to tab 3.
            b.tabsViewPager.offscreenPageLimit = 3
            // Pages are nested through childFragmentManager; each title is added alongside its
            // page in the same order, so the tab labels line up with the pages.
            b.tabsViewPager.adapter = TabPagerAdapter(childFragmentManager).apply {
                addFragment(fragments[0], getString(R.string.albums))
                addFragment(fragments[1], getString(R.string.latest))
                addFragment(fragments[2], getString(R.string.category))
                addFragment(fragments[3], getString(R.string.language_tab))
            }
            // The tabs are created from the adapter's pages and titles, so this must come after
            // the adapter is set.
            b.tabLayout.setupWithViewPager(b.tabsViewPager)
            b.tabLayout.addOnTabSelectedListener(TabSelectedListener(this))
        }
        // Every Available emission starts a fresh initCountData on the IO dispatcher, so each
        // reconnection loads the counts again.
        observeInternetStatus(requireContext(), lifecycleScope).observe(viewLifecycleOwner) {
            if (it == ConnectivityObserver.InternetStatus.Available) {
                lifecycleScope.launch(Dispatchers.IO) { viewModel.initCountData() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val remoteConfig = mainViewModel.getRemoteConfigModel()
        val homeNativeConfig = remoteConfig?.homeNative
        // Both the native and the banner observers write into the same smallNativeAd container, so
        // when both are enabled, whichever emits last decides what is shown.
        if (homeNativeConfig?.position == 0 && homeNativeConfig.isEnabled == true) {
            binding?.let { b ->
                adsRepo.homeNativeAd.observe(viewLifecycleOwner) { ad ->
                    val adContainer = b.smallNativeAd
                    // Each emission first shows the shimmer placeholder. A non-null ad then
                    // replaces it. A null ad hides the slot only once the repository reports it is
                    // no longer loading, so the placeholder stays while a load is still running.
                    val placeholder = getAdPlaceholder(requireContext())
                    if (placeholder != null) {
                        setSmallNativeAdVisible(true)
                        adContainer.removeAllViews()
                        adContainer.addView(placeholder.first)
                    }
                    val binder = NativeAdViewBinder(R.id.body)
                    if (ad != null) {
                        adContainer.removeAllViews()
                        setSmallNativeAdVisible(true)
                        val adView = inflateNativeAdView(adContainer)
                        adView?.let { bindNativeAd(it, ad, binder) }
                    } else {
                        if (!adsRepo.isHomeNativeLoading) {
                            setSmallNativeAdVisible(false)
                        }
                    }
                }
            }
        }

        val homeBannerConfig = remoteConfig?.homeBanner
        if (homeBannerConfig?.position == 0 && homeBannerConfig.isEnabled == true) {
            binding?.let { b ->
                adsRepo.homeBannerAd.observe(viewLifecycleOwner) { ad ->
                    val container = b.smallNativeAd
                    // Unlike the native path, the placeholder here does not force the slot
                    // visible, so it shows only if the slot is already visible.
                    val placeholder = getAdPlaceholder(requireContext())
                    if (placeholder != null) {
                        container.removeAllViews()
                        container.addView(placeholder.first)
                    }
                    // A View can have only one parent, so the banner is taken out of its previous
                    // container before it is added here; addView would otherwise throw
                    // IllegalStateException.
                    if (ad != null) {
                        (ad.parent as ViewGroup?)?.removeAllViews()
                        container.removeAllViews()
                        setSmallNativeAdVisible(true)
                        container.addView(ad)
                    } else {
                        if (!adsRepo.isHomeBannerLoading) {
                            setSmallNativeAdVisible(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Changes visibility only and leaves the child views in place; it does nothing when the
     * binding is null.
     */
    private fun setSmallNativeAdVisible(visible: Boolean) {
        binding?.smallNativeAd?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
