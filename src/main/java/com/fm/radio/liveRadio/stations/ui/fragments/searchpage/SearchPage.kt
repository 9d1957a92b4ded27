/*
 * Runs a search inside one list the user opened earlier: stations, latest episodes, podcast
 * networks, genres, categories or languages, optionally narrowed to one item's entries.
 * mainViewModel.lastTitle and lastSubTitle, read through the navArgs extension properties, name
 * that list; every method here branches on them. setupViews uses them to attach one of three
 * paging adapters to searchRV and to build the hint. SearchTextWatcher runs a repository query per
 * keystroke whose pages go to the matching adapter. Taps either load the tapped list into the
 * media queue and start playback, or open a details or filtered page.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import app.ui.GenresAdapter
import app.ui.LanguageAdapter
import app.ui.LoadStateAdapter as PagingLoadStateAdapter
import app.ui.PodcastsAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenCreated
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.hideKeyboard
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.core.showKeyboard
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage.FilteredStationsClickListener
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SearchPageBinding
import broadcast.BroadcastSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.search.ActionSearchPageToFilteredStations
import app.search.ClearSearchListener
import app.search.SearchPageArgs
import app.search.SearchViewModel
import utils.RecyclerViewLayoutListener

/**
 * Each adapter is built with this fragment as its listener, so item taps come back here, for
 * example to onPodcastClick and onCategoryClick.
 */
@AndroidEntryPoint
class SearchPage : Hilt_SearchPage<SearchPageBinding>(),
    PodcastsAdapter.OnPodcastClickListener, GenresAdapter.GenreSelectListener,
    LanguageAdapter.OnCategoryClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Job of the latest search, kept so the next non-empty keystroke can cancel it; null until the
     * first search starts.
     */
    private var scope: Job? = null

    private val navArgs by navArgs<SearchPageArgs>()
    /**
     * Station, episode and podcast-network results; genre and category lists use
     * categoriesAdapter, and language lists use languagesAdapter.
     */
    internal val resultsAdapter = PodcastsAdapter(this)
    internal val categoriesAdapter = GenresAdapter(this)
    internal val languagesAdapter = LanguageAdapter(this)

    /**
     * Scoped to the activity, so this page shares the activity's SearchViewModel, whose tracksRepo
     * supplies every search flow below.
     */
    private val viewModel: SearchViewModel by activityViewModels()
    override val bindingInflater: (LayoutInflater) -> SearchPageBinding
        get() = SearchPageBindingInflater

    // The search's scope: the list searched (filter), the filtered list searched in (filtered,
    // "" for none) and that list's language, genre or category id.
    private val SearchPageArgs.filter get() = mainViewModel.lastTitle
    private val SearchPageArgs.filtered get() = mainViewModel.lastSubTitle
    private val SearchPageArgs.id get() = mainViewModel.lastPosition

    /**
     * Holds the text "true" or "false", not a Boolean; onSearchOpened and onSearchClosed switch
     * it.
     */
    internal var searchFocused = "false"

    /**
     * Does nothing when binding is null, as it is before the view exists or after it is torn down.
     */
    fun hideFooter() {
        binding?.apply {
            progressBar.visibility = View.GONE
        }
    }

    override fun onSearchOpened() {
        searchFocused = "true"
    }

    /**
     * Chooses the adapter that must match where the text watcher later submits results. Any
     * non-empty lastSubTitle, such as "radio_genres_filtered", uses resultsAdapter whatever
     * lastTitle is. With lastSubTitle "" and lastTitle "radio_genres", categoriesAdapter is used.
     */
    override fun setupViews() {
        if (mainViewModel.lastSubTitle != "") {
            initRecyclerView()

        } else if (mainViewModel.lastSubTitle == "") {

            // This when has no else branch, so a title not listed here attaches no adapter at all.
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
            // The keyboard opens only when a network is available.
            if (requireContext().isNetworkConnected()) {
                showKeyboard(requireContext(), searchText)
            }

            // navArgs.filteredString wins whenever it is non-null. Otherwise the label follows
            // lastTitle: "podcast_episodes" joins the latest and episodes strings with a space. An
            // unlisted title leaves the label empty, so the hint is the search_in text followed by
            // a trailing space.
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

            searchText.hint = getString(R.string.search_in) + " " + filtered


            mainViewModel.isLoading.observe(
                viewLifecycleOwner, ObserverWrapper { _: Boolean? -> }
            )

            clearBtn.setOnClickListener(ClearSearchListener(this, this@SearchPage))
            backBtn.setOnClickListener {
                requireActivity().onBackPressed()
            }
            filterBtn.setOnClickListener(FilteredStationsClickListener(this@SearchPage, 1))
            // Tied to viewLifecycleOwner, so the status observer stops when the view is destroyed
            // and a new one is added on the next setupViews.
            observeInternetStatus(requireContext(), viewLifecycleOwner)
                .observe(viewLifecycleOwner, ObserverWrapper(InternetStatusListener(this, this@SearchPage)))

            searchRV.viewTreeObserver.addOnGlobalLayoutListener(
                RecyclerViewLayoutListener(searchRV) { }
            )
        }
    }

    /**
     * withLoadStateHeaderAndFooter wraps categoriesAdapter in a concatenated adapter whose header
     * and footer rows show paging load states. addLoadStateListener adds a listener and does not
     * replace one, so each call registers one more listener on the same adapter.
     */
    fun initCategoriesRecyclerView() {
        binding?.apply {
            searchRV?.apply {
                val headerClickListener = PagingLoadStateAdapter()
                val footerClickListener = PagingLoadStateAdapter()
                adapter =
                    categoriesAdapter.withLoadStateHeaderAndFooter(headerClickListener, footerClickListener)

                categoriesAdapter.addLoadStateListener(CategoriesLoadStateListener(this, this@SearchPage))
            }
        }
    }

    /**
     * Same wiring as initCategoriesRecyclerView, applied to languagesAdapter.
     */
    fun initLanguagesRecyclerView() {
        binding?.apply {
            searchRV?.apply {
                val headerClickListener = PagingLoadStateAdapter()
                val footerClickListener = PagingLoadStateAdapter()
                adapter =
                    languagesAdapter.withLoadStateHeaderAndFooter(headerClickListener, footerClickListener)
                languagesAdapter.addLoadStateListener(LanguagesLoadStateListener(this, this@SearchPage))
            }
        }
    }

    /**
     * Same wiring, applied to resultsAdapter; used for filtered lists and for station, episode and
     * network searches.
     */
    fun initRecyclerView() {
        binding?.apply {
            searchRV?.apply {
                val headerClickListener = PagingLoadStateAdapter()
                val footerClickListener = PagingLoadStateAdapter()
                adapter =
                    resultsAdapter.withLoadStateHeaderAndFooter(headerClickListener, footerClickListener)
                resultsAdapter.addLoadStateListener(ResultsLoadStateListener(this, this@SearchPage))
            }
        }
    }

    /**
     * Opens the filtered-stations page for the tapped language item; the navigation call runs only
     * inside runIfMainAlive.
     */
    override fun onCategoryClick(categories: TracksByCategories) {
        val action = ActionSearchPageToFilteredStations(categories)
        runIfMainAlive {
            findNavController().navigate(action)
        }
    }

    /**
     * The two message checks are independent, and the second one overwrites the first. With
     * lastTitle "stations" the text is no_station_found. With lastSubTitle
     * "podcast_languages_filtered" it is no_podcasts_found. If neither list matches, the text
     * keeps whatever it last held. Only the visibility changes are unconditional.
     */
    fun updateEmptyState(isEmpty: Boolean) {
        binding?.apply {
            if (isEmpty) {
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
     * Only lastTitle is checked, not lastSubTitle. Stations, episodes, radio languages and radio
     * genres start playback. Podcast networks, categories and languages open the details page. Any
     * other title does nothing.
     */
    override fun onPodcastClick(position: Int) {

        if (mainViewModel.lastTitle == "stations" || mainViewModel.lastTitle == "podcast_episodes" || mainViewModel.lastTitle == "radio_languages" || mainViewModel.lastTitle == "radio_genres") {
            if (requireContext().isNetworkConnected()) {
                // snapshot().items holds only the pages loaded so far, and position indexes
                // directly into that list.
                val items = resultsAdapter.snapshot().items
                // A new item rebuilds the queue and restarts playback. Tapping the track that is
                // already current only broadcasts a request to expand the player, so playback is
                // not restarted.
                if (MediaServiceAccessor.getCurrentTrack() != items[position]) {
                    mainActivity?.apply {
                        onPlayerShown()
                        expandPanel()
                    }

                    if (mainViewModel.lastTitle == "stations" || mainViewModel.lastTitle == "radio_languages" || // radio languages lang
                        mainViewModel.lastTitle == "radio_genres" // radio genre genre
                    ) {
                        // Stations, radio languages and radio genres are queued as "radios";
                        // episode lists are queued as "episodes" below.
                        MediaServiceAccessor.setRadioType("radios")


                    }
                    if (mainViewModel.lastTitle == "podcast_episodes") {
                        MediaServiceAccessor.setRadioType("episodes")
                    }
                    // The order matters: clear, fill, point at the tapped item, then restart
                    // playback from it.
                    MediaServiceAccessor.clearQueue()
                    MediaServiceAccessor.setQueue(items)
                    MediaServiceAccessor.setCurrentIndex(position)
                    MediaServiceAccessor.restartPlayback()
                } else {
                    // Ask the player to expand
                    BroadcastSender.sendBroadcast(
                        "com.fm.radio.liveRadio.stations.requesttoexpandplayer",
                        requireContext()
                    )
                }
            } else {
                // Offline taps only show a toast; the queue and the player stay untouched.
                requireContext().showToast(getString(R.string.network_error))
            }
        }

        if (mainViewModel.lastTitle == "podcast_network" || mainViewModel.lastTitle == "podcast_categories" || mainViewModel.lastTitle == "podcast_languages") {
            // selectedTrack is set before navigating, inside lifecycleScope, so the value is
            // already in the shared view model when podcastDetailsPage is opened.
            lifecycleScope.launch {
                mainViewModel.selectedTrack.value = resultsAdapter.snapshot().items[position]
                findNavController()
                    .navigate(R.id.podcastDetailsPage, null, null)
            }
        }
    }

    /**
     * whenCreated suspends until the fragment lifecycle is at least CREATED, then registers the
     * back-press callback once per fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            whenCreated {
                registerBackPressCallback()
            }
        }

    }

    /**
     * The adapters are fields that outlive the view, so their data is replaced with empty
     * PagingData. This runs in the fragment's lifecycleScope because submitData suspends.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clear the adapters' data
        lifecycleScope.launch {
            languagesAdapter.submitData(PagingData.empty())
            resultsAdapter.submitData(PagingData.empty())
            categoriesAdapter.submitData(PagingData.empty())
        }

        // Hides the keyboard and searchRV only when the binding and its searchText are still
        // reachable here.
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
                // Both flags are cleared, so neither a touch nor key navigation can focus the
                // field while the page is paused.
                isFocusableInTouchMode = false
            }
        }
    }

    /**
     * Any no-result view left from the last search is hidden before the focus helper runs with the
     * current binding.
     */
    override fun onResume() {
        super.onResume()


        binding?.apply {
            noResultImage.visibility = View.GONE
            noResultText.visibility = View.GONE
            noResultView.visibility = View.GONE
            lifecycleScope.launch {
                SearchPageOnResumeFocus(this@apply)()
            }
        }

    }

    /**
     * An inner class, so it reads this fragment's scope, navArgs, viewModel and binding directly.
     * Only onTextChanged does any work.
     */
    inner class SearchTextWatcher : TextWatcher{


        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            // Empty text starts no query and does not cancel the running job, so the last results
            // stay in the adapter.
            if (s.toString() != ""){
                scope?.cancel()
                // Kept in scope so the next keystroke can cancel it. The adapters are cleared
                // first, in the same job, so the clearing cannot replace the new results.
                scope = lifecycleScope.launch (Dispatchers.IO){
                    SearchPageOnTextChangedReset(this@SearchPage)()
                    // Filtered searches pass lastPosition as the id. For example, with
                    // "radio_genres_filtered", an id of 7 and the text "jazz", the call is
                    // getRadioGenres(7, "jazz"). A filtered value not listed here collects
                    // nothing.
                    if (navArgs.filtered != "") {
                        when (navArgs.filtered) {
                            "radio_languages_filtered" -> {
                                // cachedIn keeps loaded pages in the view model's scope.
                                // collectLatest cancels work on an older PagingData when a newer
                                // one arrives. Cancelling scope stops the collection when the next
                                // keystroke comes.
                                viewModel.tracksRepo.getRadioLanguages(navArgs.id, s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    SearchPageOnTextChangedSubmitRadioLanguageResults(this@SearchPage)(it)

                                    Log.i("TAGG_filtered", "${it}")
                                }
                            }

                            "radio_genres_filtered" -> {
                                viewModel.tracksRepo.getRadioGenres(navArgs.id, s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    SearchPageOnTextChangedSubmitRadioGenreResults(this@SearchPage)(it)

                                    Log.i("TAGG_filtered", "${it}")
                                }
                            }

                            "podcast_languages_filtered" -> {
                                viewModel.tracksRepo.getPodcastLanguages(navArgs.id, s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    SearchPageOnTextChangedSubmitPodcastLanguageResults(this@SearchPage)(it)

                                    Log.i("TAGG_filtered", "${it}")
                                }
                            }

                            "podcast_categories_filtered" -> {
                                viewModel.tracksRepo.getPodcastCategories(navArgs.id, s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {


                                    SearchPageOnTextChangedSubmitPodcastCategoryResults(this@SearchPage)(it)

                                    Log.i("TAGG_filtered", "${it}")
                                }
                            }

                        }

                    }else if (navArgs.filtered == "") {

                        // Language searches feed languagesAdapter, genre and category searches
                        // categoriesAdapter. Station, episode and network searches feed
                        // resultsAdapter.
                        when (navArgs.filter) {
                            "radio_languages" -> {

                                viewModel.tracksRepo.getRadioLanguageList(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    SearchPageOnTextChangedSubmitRadioLanguages(this@SearchPage)(it)

                                    Log.i("TAGG_it", "${it}")
                                }
                            }

                            "radio_genres" -> {

                                viewModel.tracksRepo.getGenres(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    SearchPageOnTextChangedSubmitCategories(this@SearchPage)(it)
                                }
                            }

                            "podcast_languages" -> {

                                viewModel.tracksRepo.getPodcastLanguageList(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    SearchPageOnTextChangedSubmitPodcastLanguages(this@SearchPage)(it)
                                    Log.i("TAGG_it", "${it}")
                                }
                            }

                            "podcast_categories" -> {

                                viewModel.tracksRepo.getPodcastCategoryList(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    SearchPageOnTextChangedSubmitCategories(this@SearchPage)(it)
                                    Log.i("TAGG_it", "${it}")
                                }
                            }

                            "stations" -> {

                                viewModel.tracksRepo.getRadios(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    SearchPageOnTextChangedSubmitResults(this@SearchPage)(it)
                                    Log.i("TAGG_it", "${it}")
                                }
                            }
                            "podcast_episodes" -> {

                                viewModel.tracksRepo.getLatestEpisodes(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    SearchPageOnTextChangedSubmitResults(this@SearchPage)(it)
                                }
                            }
                            "podcast_network" -> {

                                viewModel.tracksRepo.getPodcasts(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    SearchPageOnTextChangedSubmitResults(this@SearchPage)(it)
                                }
                            }
                        }
                    }
                }
            }


            // Runs on every change, including an empty one, so the icons follow the text even when
            // no search is launched.
            binding?.apply {

                // With text present, clearBtn shows and searchIcon hides. Empty text shows
                // searchIcon only.
                val searchStarted: Boolean = s.toString() != ""

                val search = if (searchStarted)clearBtn else searchIcon

                val close = if (searchStarted)searchIcon else  clearBtn

                search.visibility = View.VISIBLE
                close.visibility = View.GONE

            }
        }

        /**
         * A no-op, like beforeTextChanged; all work happens in onTextChanged.
         */
        override fun afterTextChanged(s: Editable?) = Unit
    }
}
