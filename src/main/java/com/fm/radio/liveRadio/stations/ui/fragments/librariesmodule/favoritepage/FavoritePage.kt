/*
 * Shows the user's favorite radio stations, podcast episodes and podcasts as one list split into
 * sections, and turns taps on it into playback or navigation. setupViews combines the view model's
 * three state flows. On every emission it rebuilds the adapter's rows and switches between the
 * list, the empty placeholder and the ad slot. A row click comes back as a section type plus a
 * position, and that position is looked up in the flow that built the section, so the mapper's
 * type strings and indexes must match the click handlers. onResume attaches ad observers that fill
 * one shared container, updateAdVisibility keeps that slot hidden while the list is empty, and
 * onCreate registers a back handler that collapses the player or leaves the page.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.favoritepage

import app.ui.FavoritesAdapter
import app.model.FavoriteItem
import app.ui.library.FavoritesViewModel
import app.ui.library.ToolbarMenuListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import broadcast.BroadcastSender
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.databinding.FavoritePageBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import mappers.FavoriteItemMapper
import app.model.HeadingItem as HeaderItem
import nativead.NativeAdViewBinder
import app.ads.bindNativeAd
import app.ads.createShimmerPlaceholder
import app.ads.inflateNativeAdView
import stations.AdsRepository

/**
 * Acts as both the station-click and favorite-click listener for its own adapter, so every row tap
 * lands in onStationClick or onFavoriteClick below.
 */
@AndroidEntryPoint
class FavoritePage :
    Hilt_FavoritePage<FavoritePageBinding>(),
    FavoritesAdapter.OnStationClickListener,
    FavoritesAdapter.OnFavoriteClickListener {

    @Inject
    lateinit var adsRepo: AdsRepository

    /**
     * Scoped to this fragment, so the lists survive view rebuilds while the fragment lives.
     */
    private val viewModel by viewModels<FavoritesViewModel>()
    /**
     * Built once per fragment instance and reattached to each new RecyclerView in setupViews. Its
     * item list is replaced wholesale on every combine emission.
     */
    private val adapter = FavoritesAdapter(this, this)
    /**
     * Kept as the text "true" or "false" by the two player callbacks. The back handler compares
     * against exactly those strings.
     */
    var playerExpanded = "false"

    /**
     * Hands the generated binding's inflate function to the base type as its binding factory.
     */
    override val bindingInflater: (LayoutInflater) -> FavoritePageBinding
        get() = FavoritePageBinding::inflate

    override fun setupViews() {
        // The loader stays up until the first combine emission, which hides it in both the empty
        // and the non-empty branch.
        binding?.loader?.visibility = View.VISIBLE
        viewModel.initLists()
        binding?.let { binding ->

            mainViewModel.isLoading.observe(viewLifecycleOwner) {
                if (it) {
                    binding.space.visibility = View.VISIBLE
                } else {
                    binding.space.visibility = View.GONE
                }

            }


            binding.toolbar.setOnMenuItemClickListener(ToolbarMenuListener(this, 0))
            this@FavoritePage.binding?.favoriteRV?.apply {
                adapter = this@FavoritePage.adapter
                // Declares that the RecyclerView's own size does not depend on its contents, so
                // content changes do not trigger a full re-layout.
                setHasFixedSize(true)
            }
            // In the view's scope, so a rebuilt view's collector replaces the old view's.
            viewLifecycleOwner.lifecycleScope.launch {

                viewModel.apply {

                    // StateFlows always hold a value, so combine emits as soon as collection
                    // starts and again whenever any one of the three lists changes.
                    combine(
                        radiosStateFlow,
                        episodesStateFlow,
                        networkStateFlow
                    ) { radios, episodes, podcasts ->


                        val items = mutableListOf<FavoriteItem>()

                        items.clear()

                        if (radios.isNotEmpty()) {
                            val header = resources.getString(R.string.station_tab)
                            items.add(HeaderItem(header))
                            // The index is the item's place within its own flow list, not its
                            // adapter row. onStationClick and onFavoriteClick read the flow's
                            // value at that index. For example, with 2 radios and 3 episodes, the
                            // second episode is adapter row 4 (after two headers and two radios)
                            // but carries index 1.
                            items.addAll(radios.mapIndexed { index, track ->
                                FavoriteItemMapper.create(track, index, "radios")
                            })
                        }

                        if (episodes.isNotEmpty()) {
                            val header = resources.getString(R.string.podcast_episodes)
                            items.add(HeaderItem(header))
                            items.addAll(episodes.mapIndexed { index, track ->
                                FavoriteItemMapper.create(track, index, "episodes")
                            })
                        }

                        // The third flow is named podcasts here and labeled with the podcasts
                        // header. Its rows carry the type "podcasts", which routes clicks to the
                        // podcast details page.
                        if (podcasts.isNotEmpty()) {
                            val header = resources.getString(R.string.podcasts_list)
                            items.add(HeaderItem(header))
                            items.addAll(podcasts.mapIndexed { index, track ->
                                FavoriteItemMapper.create(track, index, "podcasts")
                            })
                        }


                        // The adapter's existing list is filled in place rather than swapped, and
                        // refresh is then asked to redraw it.
                        adapter.items.clear()
                        adapter.items.addAll(items)
                        adapter.refresh()

                        // Visibility logic
                        if (radios.isNotEmpty() || episodes.isNotEmpty() || podcasts.isNotEmpty()) {
                            binding.favoriteRV.visibility = View.VISIBLE
                            binding.favouritesListPlaceholder.visibility = View.GONE
                            binding.favouritesListPlaceholderText.visibility = View.GONE
                            binding.fovouritesListPlaceholderSubText.visibility = View.GONE
                            this@FavoritePage.binding?.loader?.visibility = View.GONE
                            // An ad that arrived while the lists were still empty shows now.
                            updateAdVisibility(adSlotWanted)
                        } else {
                            // With all three lists empty, the placeholder texts replace the list
                            // and the ad slot is forced hidden, which also sets adSlotWanted to
                            // false.
                            binding.favoriteRV.visibility = View.GONE
                            binding.favouritesListPlaceholder.visibility = View.VISIBLE
                            binding.favouritesListPlaceholderText.visibility = View.VISIBLE
                            binding.fovouritesListPlaceholderSubText.visibility = View.VISIBLE
                            this@FavoritePage.binding?.loader?.visibility = View.GONE

                            updateAdVisibility(false)

                        }
                    }.collect()
                }
            }
        }
        // Starts with the ad slot hidden and adSlotWanted cleared. It stays that way until an ad
        // observer from onResume asks for the slot.
        updateAdVisibility(false)

    }

    override fun onPlayerExpanded() {
        playerExpanded = "true"
    }

    override fun onPlayerCollapsed() {
        playerExpanded = "false"
    }

    /**
     * Hides only the spacer that the isLoading observer drives; the list loader is left to the
     * combine collector.
     */
    override fun hideLoader() {
        binding?.space?.visibility = View.GONE
    }

    override fun onStationClick(position: Int, type: String) {

        // Offline, no section is handled and only the network-error toast appears.
        if (isNetworkConnected(requireContext())) {
            if (type == "radios") {

                // The "radios" section is built from radiosStateFlow, so the lookup uses that
                // flow too. If the clicked item is already playing, the queue is not reset.
                if (MediaServiceAccessor.getCurrentTrack() != viewModel.radiosStateFlow.value[position]) {
                    mainActivity?.apply {
                        onPlayerShown()
                        expandPanel()
                    }
                    // Before playback restarts at the clicked position, the whole radio list
                    // becomes the player queue, so next and previous move through the user's
                    // favorites.
                    MediaServiceAccessor.setRadioType("radios")
                    MediaServiceAccessor.clearQueue()
                    MediaServiceAccessor.setQueue(viewModel.radiosStateFlow.value)
                    MediaServiceAccessor.setCurrentIndex(position)
                    MediaServiceAccessor.restartPlayback()



                } else {
                    // Tapping the station that is already playing does not touch the queue; it
                    // only asks for the player to be expanded.
                    BroadcastSender.send("com.fm.radio.liveRadio.stations.requesttoexpandplayer", requireContext())
                }
            }
            if (type == "episodes") {

                if (MediaServiceAccessor.getCurrentTrack() != viewModel.episodesStateFlow.value[position]) {
                    mainActivity?.apply {
                        onPlayerShown()
                        expandPanel()
                    }
                    MediaServiceAccessor.clearQueue()
                    MediaServiceAccessor.setRadioType("episodes")
                    MediaServiceAccessor.setQueue(viewModel.episodesStateFlow.value)
                    MediaServiceAccessor.setCurrentIndex(position)
                    MediaServiceAccessor.restartPlayback()

                } else {
                    BroadcastSender.send("com.fm.radio.liveRadio.stations.requesttoexpandplayer", requireContext())
                }

            }

            if (type == "podcasts") {

                // Podcasts do not play from here. A podcast that is not the current track is
                // stored as the selected track and opens its details page. Tapping the current one
                // does nothing.
                if (MediaServiceAccessor.getCurrentTrack() != viewModel.networkStateFlow.value[position]) {
                    mainViewModel.selectedTrack.value = viewModel.networkStateFlow.value[position]
                    navigateTo(R.id.podcastDetailsPage)

                }


            }

        } else {
            showToast(requireContext(), getString(R.string.network_error))

        }

    }

    companion object {
        /**
         * Only ads whose remote config position equals this value are shown on this page.
         */
        private const val DEFAULT_INDEX = 0
    }

    override fun onResume() {
        super.onResume()

        // With no remote config, neither ad block below runs and the slot stays as setupViews left
        // it.
        val config = mainViewModel.getRemoteConfigModel()


        // The native ad and the banner both render into smallNativeAd. When both are enabled,
        // whichever observer fires last replaces the other's views.
        config?.homeNative?.let { nativeJson ->
            if (nativeJson.position == DEFAULT_INDEX && nativeJson.isEnabled) {

                binding?.let { binding ->

                    adsRepo.homeNativeAd.observe(viewLifecycleOwner) { nativeAd ->
                        val container = binding.smallNativeAd

                        // The shimmer is shown on every emission first. It is replaced if an ad
                        // arrived. If the ad is null and still loading, the
                        // shimmer stays.
                        createShimmerPlaceholder(requireContext())?.let { (shimmerRoot, _) ->
                            updateAdVisibility(true)
                            container.removeAllViews()
                            container.addView(shimmerRoot)
                        }

                        // The binder is given only the body view id to map the ad's text into the
                        // inflated layout.
                        val binder = NativeAdViewBinder(R.id.body)

                        if (nativeAd != null) {
                            container.removeAllViews()
                            updateAdVisibility(true)
                            // If inflation returns null, the container stays empty but visible,
                            // because the shimmer was already removed above.
                            val adView = inflateNativeAdView(container)
                            adView?.let { bindNativeAd(it, nativeAd, binder) }

                        } else {
                            // A null ad while the repository is still loading keeps the shimmer.
                            // Only a null ad with loading finished hides the slot.
                            if (!adsRepo.isHomeNativeLoading) {
                                updateAdVisibility(false)

                            }


                        }

                    }



                }
            }
        }


        config?.homeBanner?.let { bannerJson ->
            if (bannerJson.position == DEFAULT_INDEX && bannerJson.isEnabled) {

                binding?.let { binding ->

                    adsRepo.homeBannerAd.observe(viewLifecycleOwner) { adView ->
                        val container = binding.smallNativeAd

                        createShimmerPlaceholder(requireContext())?.let { (shimmerRoot, _) ->
                            updateAdVisibility(true)

                            container.removeAllViews()
                            container.addView(shimmerRoot)
                        }

                        if (adView != null) {
                            (adView.parent as ViewGroup?)?.removeAllViews()
                            container.removeAllViews()
                            updateAdVisibility(true)

                            container.addView(adView)
                        } else {
                            // With a null banner that is still loading, the shimmer
                            // is left in place.
                            if (!adsRepo.isHomeBannerLoading) {
                                updateAdVisibility(false)

                            }

                        }

                    }
                }
            }
        }


    }


    override fun onFavoriteClick(position: Int, type: String) {
        if (type == "radios") {
            val item = viewModel.radiosStateFlow.value[position]

            lifecycleScope.launch {
                // The item is read before launching, so the toggle acts on the row as it was at
                // click time. The current time is passed with it, and the work runs in the
                // fragment's scope, not the view's.
                viewModel.favoriteRadios.toggleFavorite(item, System.currentTimeMillis())
            }        }
        if (type == "episodes") {
            val item = viewModel.episodesStateFlow.value[position]

            lifecycleScope.launch {
                viewModel.favoritePodcasts.toggleFavorite(item, System.currentTimeMillis())
            }        }
        if (type == "podcasts") {
            val item = viewModel.networkStateFlow.value[position]

            lifecycleScope.launch {
                viewModel.favoritePodcastsNetwork.toggleFavorite(item, System.currentTimeMillis())
            }        }


    }
    // The ad slot's visibility last asked for, kept for when the lists get their items.
    private var adSlotWanted = false

    /**
     * Records the request first, so a later combine emission can reapply it. It shows the slot
     * only when the adapter has rows. With an empty adapter it also removes the container's ad
     * views and hides it, whatever was asked.
     */
    fun updateAdVisibility(isDataAvailable: Boolean) {
        adSlotWanted = isDataAvailable
        binding?.let { binding ->
            if (adapter.items.size > 0) {
                binding.smallNativeAd.visibility = if (isDataAvailable) View.VISIBLE else View.GONE
            } else {
                binding.smallNativeAd.removeAllViews()
                binding.smallNativeAd.visibility = View.GONE

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // The delay runs only once the fragment has reached at least CREATED. After it,
            // registration waits until the fragment is started.
            whenCreated {
                // Registers the back handler after a short delay
                delay(260)
                lifecycleScope.launch {
                    whenStarted {

                        // Tied to the fragment's lifecycle: taken off while the page is stopped and
                        // put back each time it starts again (its view is rebuilt, not the fragment).
                        requireActivity().onBackPressedDispatcher.addCallback(
                            this@FavoritePage,
                            object : OnBackPressedCallback(true) {
                                override fun handleOnBackPressed() {

                                    // The back press is logged before deciding whether to collapse
                                    // the player or leave the page.
                                    logFirebaseEvent(
                                        context,
                                        "Favorite_Clicked",
                                        "Back_Button_Clicked"
                                    )

                                    // With the two values the player callbacks assign, exactly one
                                    // of these branches runs: an expanded player is collapsed
                                    // instead of navigating back.
                                    if (playerExpanded == "true") {
                                        BroadcastSender.send("com.fm.radio.liveRadio.stations.requesttocollapseplayer", requireContext())
                                    }
                                    if (playerExpanded == "false") {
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

}
