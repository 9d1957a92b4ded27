package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import app.ui.GenresAdapter
import app.ui.LanguageAdapter
import adapters.PagingLoadStateAdapter
import app.ui.PodcastsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.g0_2
import androidx.lifecycle.lifecycleScope
import androidx.navigation.f_2
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.hideKeyboard
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.core.showKeyboard
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.domain.models.Track
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage.FilteredStationsClickListener
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SearchPageBinding
import broadcast.BroadcastSender
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.search.ActionSearchPageToFilteredStations
import app.search.ClearSearchListener
import app.search.SearchPageArgs
import app.search.SearchViewModel
import utils.RecyclerViewLayoutListener

/**
 * Search screen for several lists. Which adapter fills searchRV and which hint and empty-state
 * text appear all depend on mainViewModel.lastTitle and lastSubTitle.
 */
@AndroidEntryPoint
class SearchPage : ViewBindingFragment<SearchPageBinding>(),
    PodcastsAdapter.OnPodcastClickListener, GenresAdapter.GenreSelectListener,
    LanguageAdapter.OnCategoryClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var scope: Job? = null

    /**
     * These three adapters are fields, so they outlive the view and keep their paging data across
     * view recreation until onDestroyView clears them.
     */
    private val navArgs by navArgs<SearchPageArgs>()
    private val resultsAdapter = PodcastsAdapter(this)
    private val categoriesAdapter = GenresAdapter(this)
    private val languagesAdapter = LanguageAdapter(this)

    private val viewModel: SearchViewModel by activityViewModels()
    override val bindingInflater: (LayoutInflater) -> SearchPageBinding
        get() = SearchPageBinding::inflate

    /**
     * This is kept as the strings "true" and "false" and is toggled only by onSearchOpened and
     * onSearchClosed.
     */
    private var searchFocused = "false"

    fun hideFooter() {
        binding?.apply {
            loadingFooter.visibility = View.GONE
        }
    }

    override fun onSearchOpened() {
        searchFocused = "true"
    }

    override fun viewInitialized() {
        // A non-empty lastSubTitle always selects the results list, whatever lastTitle is. An
        // unmatched lastTitle leaves searchRV with no adapter.
        if (mainViewModel.lastSubTitle != "") {
            initRecyclerView()

        } else if (mainViewModel.lastSubTitle == "") {

            when (mainViewModel.lastTitle) {
                "podcast_categories" -> {
                    initCategoriesRecyclerView()
                }

                "podcast_network" -> {
                    initRecyclerView()
                }

                "podcast_languages" -> {
                    initLanguagesRecyclerView()
                }

                "stations" -> {
                    initRecyclerView()

                }
                // for genre
                "radio_genres" -> {
                    initCategoriesRecyclerView()
                }

                "podcast_episodes" -> {
                    initRecyclerView()

                }
                // for languages
                "radio_languages" -> {
                    initLanguagesRecyclerView()
                }
            }
        }

        binding?.apply {
            // The keyboard is raised only when there is a network connection.
            if (requireContext().isNetworkConnected()) {
                showKeyboard(requireContext(), searchText)
            }

            // A filteredString nav argument wins over the title label. With neither, the hint ends
            // in a bare space.
            var filtered = ""
            if (navArgs.filteredString != null) {
                filtered = navArgs.filteredString!!
            } else {
                when (mainViewModel.lastTitle) {
                    "podcast_categories" -> {
                        filtered = getString(R.string.categories)
                    }

                    "podcast_network" -> {
                        filtered = getString(R.string.albums)
                    }

                    "podcast_languages" -> {
                        filtered = getString(R.string.languages_700)
                    }

                    "stations" -> {
                        filtered = getString(R.string.stations)
                    }

                    "radio_genres" -> {
                        filtered = getString(R.string.genres)
                    }

                    "podcast_episodes" -> {
                        filtered = getString(R.string.latest) + " " + getString(R.string.episodes)
                    }

                    "radio_languages" -> {
                        filtered = getString(R.string.languages_700)
                    }
                }
            }

            // For example, lastTitle "stations" gives the search_in text, a space, then the
            // stations text.
            searchText.hint = getString(R.string.search_in) + " " + filtered


            // Registering an observer keeps the LiveData active for the view's lifetime, even
            // though this one ignores the values.
            mainViewModel.isLoading.observe(
                viewLifecycleOwner, ObserverWrapper { _: Boolean? -> }
            )

            clearBtn.setOnClickListener(ClearSearchListener(this, this@SearchPage))
            backBtn.setOnClickListener {
                requireActivity().onBackPressed()
            }
            filterBtn.setOnClickListener(FilteredStationsClickListener(this@SearchPage, 1))
            requireContext().observeInternetStatus(lifecycleScope)
                .observe(viewLifecycleOwner, ObserverWrapper { _: Boolean? -> })

            searchRV.viewTreeObserver.addOnGlobalLayoutListener(
                RecyclerViewLayoutListener(searchRV) { }
            )
        }
    }

    fun initCategoriesRecyclerView() {
        binding?.apply {
            searchRV?.apply {
                // Each screen gets fresh header and footer load-state adapters around the paging
                // adapter.
                val headerClickListener = PagingLoadStateAdapter()
                val footerClickListener = PagingLoadStateAdapter()
                adapter =
                    categoriesAdapter.withLoadStateHeaderAndFooter(headerClickListener, footerClickListener)

                categoriesAdapter.addLoadStateListener { loadStates ->
                    if (loadStates.refresh !is LoadState.Loading) {
                        hideFooter()
                        // itemCount is read from the paging adapter rather than the concatenated
                        // one, so header and footer rows don't count as results.
                        updateEmptyState(categoriesAdapter.itemCount == 0)
                    }
                }
            }
        }
    }

    fun initLanguagesRecyclerView() {
        binding?.apply {
            searchRV?.apply {
                val headerClickListener = PagingLoadStateAdapter()
                val footerClickListener = PagingLoadStateAdapter()
                adapter =
                    languagesAdapter.withLoadStateHeaderAndFooter(headerClickListener, footerClickListener)
                languagesAdapter.addLoadStateListener { loadStates ->
                    if (loadStates.refresh !is LoadState.Loading) {
                        hideFooter()
                        updateEmptyState(languagesAdapter.itemCount == 0)
                    }
                }
            }
        }
    }

    fun initRecyclerView() {
        binding?.apply {
            searchRV?.apply {
                val headerClickListener = PagingLoadStateAdapter()
                val footerClickListener = PagingLoadStateAdapter()
                adapter =
                    resultsAdapter.withLoadStateHeaderAndFooter(headerClickListener, footerClickListener)
                resultsAdapter.addLoadStateListener { loadStates ->
                    if (loadStates.refresh !is LoadState.Loading) {
                        hideFooter()
                        updateEmptyState(resultsAdapter.itemCount == 0)
                    }
                }
            }
        }
    }

    override fun onCategoryClick(categories: TracksByCategories) {
        val action = ActionSearchPageToFilteredStations(categories)
        runIfMainAlive {
            findNavController().navigate(action)
        }
    }

    fun updateEmptyState(isEmpty: Boolean) {
        binding?.apply {
            if (isEmpty) {
                // Both checks run in order, so a podcast match overrides a station match. If
                // neither matches, the previous text stays.
                if (mainViewModel.lastTitle == "radio_genres" || mainViewModel.lastTitle == "radio_languages" || mainViewModel.lastTitle == "stations" || mainViewModel.lastSubTitle == "radio_languages_filtered" || mainViewModel.lastSubTitle == "radio_genres_filtered") {
                    noResultText.text = requireContext().getString(R.string.no_station_found)

                }
                if (mainViewModel.lastTitle == "podcast_categories" || mainViewModel.lastTitle == "podcast_languages" || mainViewModel.lastTitle == "podcast_network" || mainViewModel.lastTitle == "podcast_episodes" || mainViewModel.lastSubTitle == "podcast_categories_filtered" || mainViewModel.lastSubTitle == "podcast_languages_filtered") {
                    noResultText.text = requireContext().getString(R.string.no_podcasts_found)

                }
                searchRV.visibility = View.GONE
                noResultImage.visibility = View.VISIBLE
                noResultText.visibility = View.VISIBLE
                noResultView.visibility = View.VISIBLE
            } else {
                searchRV.visibility = View.VISIBLE
                noResultImage.visibility = View.GONE
                noResultText.visibility = View.GONE
                noResultView.visibility = View.GONE
            }
        }
    }

    override fun onSearchClosed() {

        searchFocused = "false"
    }

    /**
     * Station, episode and radio language or genre lists start playback here. Podcast lists open
     * the details page instead. In both cases position indexes the results adapter snapshot.
     */
    override fun pagerAdapterClickListener(position: Int) {

        if (mainViewModel.lastTitle == "stations" || mainViewModel.lastTitle == "podcast_episodes" || mainViewModel.lastTitle == "radio_languages" || mainViewModel.lastTitle == "radio_genres") {
            if (requireContext().isNetworkConnected()) {
                val items = resultsAdapter.snapshot().items
                // Tapping the track that is already current does not rebuild the queue. It only
                // asks the player to expand.
                if (MediaServiceAccessor.currentTrack != items[position]) {
                    mainActivity?.apply {
                        showPlayerPanel()
                        expandPanel2()
                    }

                    if (mainViewModel.lastTitle == "stations" || mainViewModel.lastTitle == "radio_languages" || // radio languages lang
                        mainViewModel.lastTitle == "radio_genres" // radio genre genre
                    ) {
                        // The radio type is set before the queue is replaced, so the new items are
                        // handled as radios or episodes.
                        MediaServiceAccessor.setRadioType("radios")


                    }
                    if (mainViewModel.lastTitle == "podcast_episodes") {
                        MediaServiceAccessor.setRadioType("episodes")
                    }
                    // The order matters: clear, fill, point at the tapped item, then stop the
                    // current media.
                    MediaServiceAccessor.clearQueue()
                    MediaServiceAccessor.setQueue(items as MutableList<Track>)
                    MediaServiceAccessor.setCurrentIndex(position)
                    MediaServiceAccessor.stopMedia()
                } else {
                    // Ask the player to expand
                    BroadcastSender.sendBroadcast(
                        "com.fm.radio.liveRadio.stations.requesttoexpandplayer",
                        requireContext()
                    )
                }
            } else {
                requireContext().showToast(getString(R.string.network_error))
            }
        }

        if (mainViewModel.lastTitle == "podcast_network" || mainViewModel.lastTitle == "podcast_categories" || mainViewModel.lastTitle == "podcast_languages") {
            lifecycleScope.launch {
                // selectedTrack is set before navigating so the details page can read the tapped
                // item.
                mainViewModel.selectedTrack.value = resultsAdapter.snapshot().items[position]
                f_2.b(requireActivity())
                    .navigate(R.id.podcastDetailsPage, null, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on the fragment's lifecycle, not the view's, so it spans view recreation.
        lifecycleScope.launch {
            g0_2.a(this@SearchPage) {
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear the adapters' data
        lifecycleScope.launch {
            languagesAdapter.submitData(PagingData.empty())
            resultsAdapter.submitData(PagingData.empty())
            categoriesAdapter.submitData(PagingData.empty())
        }

        // The keyboard is hidden and the list hidden only while the binding and searchText still
        // exist.
        binding?.searchText?.let {
            requireContext().hideKeyboard(it)
            binding?.searchRV?.visibility = View.GONE
        }

    }

    // method that deactivates the search view
    override fun onPause() {
        super.onPause()
        binding?.apply {
            searchText?.apply {
                // Disable focus
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
    }

    override fun onResume() {
        super.onResume()


        binding?.apply {
            // Stale empty-state views are hidden on resume. The load-state listener shows them
            // again after the next refresh if there are still no items.
            noResultImage.visibility = View.GONE
            noResultText.visibility = View.GONE
            noResultView.visibility = View.GONE
            lifecycleScope.launch {
            }
        }

    }
}
