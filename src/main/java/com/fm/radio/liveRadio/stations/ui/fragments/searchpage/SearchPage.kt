package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.paging.cachedIn
import app.databinding.SearchPageBinding
import app.search.SearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchPage : BaseFragment() {


    /**
     * Shared with the host activity, so other fragments in the same activity see the same
     * ViewModel.
     */
    private val viewModel : SearchViewModel  by activityViewModels()
    private val navArgs by navArgs<SearchPageArgs>()
    private lateinit var categoriesAdapter: PagingDataAdapter<TracksByCategories, ViewHolder>
    private lateinit var resultsAdapter: PagingDataAdapter<TracksByCategories, ViewHolder>
    /**
     * Handle of the running search collection. It stays null until the first non-empty input.
     */
    private var scope: Job?=null
    private fun initRecyclerView() {
        val categories: MutableList<TracksByCategories> = emptyList<TracksByCategories>().toMutableList()

        // An empty filtered means a top-level list chosen by filter. A filter matching no branch
        // leaves categories empty.
        if (navArgs.filtered == "") {
            when (navArgs.filter) {
                "radio_languages" -> categories.addAll(requireContext().dataForRadioLanguages())
                "radio_genres" -> categories.addAll(requireContext().dataForRadioCategories())
                "podcast_languages" -> categories.addAll(requireContext().dataForPodcastLanguages())
                "podcast_categories" -> categories.addAll(requireContext().dataForPodcastCategories())
                "podcast_network" -> categories.addAll(requireContext().dataForPodcastNetworks())
                "podcast_episodes" -> categories.addAll(emptyList())
                "stations" -> categories.addAll(requireContext().dataForSearch())
            }
        } else {

            // Filtered lists arrive as LiveData observed on viewLifecycleOwner, so delivery stops
            // once the view is destroyed.
            when (navArgs.filtered) {
                "radio_genres_filtered" -> {
                    requireContext().dataForRadioGenresFiltered(navArgs.filter).observe(viewLifecycleOwner) {
                        // submitData suspends for as long as this PagingData stays current, so it
                        // runs in its own coroutine instead of blocking the observer callback.
                        lifecycleScope.launch {

                            resultsAdapter.submitData(it)

                            Log.i("TAGG_filtered", "${it}")
                        }
                    }
                }
                "radio_languages_filtered" -> {
                    requireContext().dataForRadioLanguagesFiltered(navArgs.filter).observe(viewLifecycleOwner) {

                        lifecycleScope.launch {

                            resultsAdapter.submitData(it)

                            Log.i("TAGG_filtered", "${it}")
                        }
                    }
                }
                "podcast_categories_filtered" -> {
                    requireContext().dataForPodcastCategoriesFiltered(navArgs.filter).observe(viewLifecycleOwner) {

                        lifecycleScope.launch {

                            resultsAdapter.submitData(it)

                            Log.i("TAGG_filtered", "${it}")
                        }
                    }
                }
                "podcast_languages_filtered" -> {
                    requireContext().dataForPodcastLanguagesFiltered(navArgs.filter).observe(viewLifecycleOwner) {

                        lifecycleScope.launch {
                            resultsAdapter.submitData(it)

                            Log.i("TAGG_filtered", "${it}")
                        }
                    }
                }
            }

        }

        // For "stations" and "podcast_episodes", categoriesAdapter is never created. Code that
        // runs for those filters must not touch it; the search branches below only use it for the
        // four category filters.
        if (navArgs.filter != "stations" && navArgs.filter != "podcast_episodes"){
            categoriesAdapter = ItemsAdapter(
                ::onCategoryClick
            )
            // This overload does not suspend; it keeps submitting for as long as the view
            // lifecycle is alive.
            categoriesAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(categories))
        }

        resultsAdapter = ItemsAdapter(::onItemClick)
        // Registered after both adapters are assigned, because the watcher submits into them.
        binding?.editSearch?.addTextChangedListener(SearchTextWatcher())
    }

    private fun onCategoryClick(searchCategory: TracksByCategories) {

           viewModel.onCategoryClick(searchCategory)
    }

    private fun onItemClick(position:Int) {
        viewModel.onItemClick(position)
    }

    override fun viewInitialized(binding: SearchPageBinding) {
        viewModel.isLoading.observe(viewLifecycleOwner, ProgressVisibility(binding))
    }

    /**
     * GONE rather than INVISIBLE, so the bar takes no layout space while idle.
     */
    private class ProgressVisibility(private val binding: SearchPageBinding) :
        (Boolean) -> Unit {

        override fun invoke(isLoading: Boolean) {
            with(binding) {
                progressBar.apply {
                    visibility = if (isLoading) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
    }

    private inner class SearchTextWatcher : TextWatcher{


        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        /**
         * Only non-empty input starts a search. Clearing the box leaves the last results in place
         * and only swaps the icons.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            if (s.toString() != ""){
                // Runs in its own coroutine, separate from scope, so cancelling the search job
                // does not cancel the clearing.
                lifecycleScope.launch {
                    viewModel.clearSearchResults()
                }
                // Stops the previous query's collection. Without this, an older query could keep
                // submitting pages into the same adapter alongside the new one.
                scope?.cancel()
                // Kept in scope so the next keystroke can cancel it.
                scope = lifecycleScope.launch (Dispatchers.IO){
                    if (navArgs.filtered != "") {
                        when (navArgs.filtered) {
                            "radio_languages_filtered" -> {
                                // Filtered searches are scoped by navArgs.id rather than by
                                // navArgs.filter. cachedIn ties the paging cache to the ViewModel,
                                // not to this view.
                                viewModel.repository.searchRadioLanguagesFiltered(navArgs.id, s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    // collectLatest cancels this submitData when a newer
                                    // PagingData arrives, so only the latest generation feeds the
                                    // adapter.
                                    resultsAdapter.submitData(it)

                                    Log.i("TAGG_filtered", "${it}")
                                }
                            }

                            "radio_genres_filtered" -> {
                                viewModel.repository.searchRadioGenresFiltered(navArgs.id, s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    resultsAdapter.submitData(it)

                                    Log.i("TAGG_filtered", "${it}")
                                }
                            }

                            "podcast_languages_filtered" -> {
                                viewModel.repository.searchPodcastLanguagesFiltered(navArgs.id, s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    resultsAdapter.submitData(it)

                                    Log.i("TAGG_filtered", "${it}")
                                }
                            }

                            "podcast_categories_filtered" -> {
                                viewModel.repository.searchPodcastCategoriesFiltered(navArgs.id, s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {


                                    resultsAdapter.submitData(it)

                                    Log.i("TAGG_filtered", "${it}")
                                }
                            }

                        }

                    }else if (navArgs.filtered == "") {

                        // Category-list searches feed categoriesAdapter. Station, episode and
                        // network searches feed resultsAdapter.
                        when (navArgs.filter) {
                            "radio_languages" -> {

                                viewModel.repository.searchRadioLanguages(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    categoriesAdapter.submitData(it)

                                    Log.i("TAGG_it", "${it}")
                                }
                            }

                            "radio_genres" -> {

                                viewModel.repository.searchRadioGenres(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    categoriesAdapter.submitData(it)
                                }
                            }

                            "podcast_languages" -> {

                                viewModel.repository.searchPodcastLanguages(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    categoriesAdapter.submitData(it)
                                    Log.i("TAGG_it", "${it}")
                                }
                            }

                            "podcast_categories" -> {

                                viewModel.repository.searchPodcastCategories(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    categoriesAdapter.submitData(it)
                                    Log.i("TAGG_it", "${it}")
                                }
                            }

                            "stations" -> {

                                viewModel.repository.searchStations(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    resultsAdapter.submitData(it)
                                    Log.i("TAGG_it", "${it}")
                                }
                            }
                            "podcast_episodes" -> {

                                viewModel.repository.searchPodcastEpisodes(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    resultsAdapter.submitData(it)
                                }
                            }
                            "podcast_network" -> {

                                viewModel.repository.searchPodcastNetworks(s.toString())
                                    .cachedIn(viewModel.viewModelScope).collectLatest {

                                    resultsAdapter.submitData(it)
                                }
                            }
                        }
                    }
                }
            }


            binding?.apply {

                // With text present, clearIcon shows and searchIcon hides. Empty text shows
                // searchIcon only.
                val searchStarted: Boolean = s.toString() != ""

                val search = if (searchStarted)clearIcon else searchIcon

                val close = if (searchStarted)searchIcon else  clearIcon

                search.visibility = View.VISIBLE
                close.visibility = View.GONE

            }
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }
}
