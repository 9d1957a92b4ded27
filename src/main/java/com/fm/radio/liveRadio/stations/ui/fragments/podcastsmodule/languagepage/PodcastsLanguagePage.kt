/*
 * Shows a paged list of podcast languages and switches among a loader, an empty placeholder, an
 * internet-lost overlay and a no-internet overlay. The switch depends on the adapter's refresh
 * state and on connectivity status. setupViews wraps LanguageAdapter with loader header and footer
 * and routes refresh changes into updateStatusViews. It also starts collecting
 * viewModel.pagedLanguages each time connectivity reports Available. isLoading is shared by the
 * load-state listener, the delayed timeout job and the connectivity observer, so a lost connection
 * during a refresh does not replace the loading view. Back press uses collapseState to either
 * request a player collapse or leave the page.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.languagepage

import app.ui.LanguageAdapter
import app.ui.LoadStateAdapter as LoaderStateAdapter
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.utils.ConnectivityObserver
import com.fm.radio.liveRadio.stations.core.utils.ListDataStatus
import app.databinding.PodcastsLanguagePageBinding
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments.PodcastsViewModel
import directions.LanguageToCategoryAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import broadcast.BroadcastSender as BroadcastHelper

class PodcastsLanguagePage :
    Hilt_PodcastsLanguagePage<PodcastsLanguagePageBinding>(),
    LanguageAdapter.OnCategoryClickListener {

    /**
     * Created once per fragment instance, so its loaded items are still in snapshot() when the
     * view is rebuilt; the fragment itself receives category clicks.
     */
    val adapter = LanguageAdapter(this)
    /**
     * Scoped to the activity, so paged languages and the language count are shared with other
     * fragments of that activity.
     */
    private val viewModel:  PodcastsViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater) -> PodcastsLanguagePageBinding
        get() = PodcastsLanguagePageBinding::inflate


    /**
     * Holds the string "true" or "false" for the player panel; OnBackPressCallback compares
     * against exactly these two strings, so any other value makes back press do nothing.
     */
    var collapseState = "false"

    /**
     * Timeout job for the current refresh; it is cancelled and replaced on every new Loading, so
     * only the latest refresh's timeout can fire.
     */
    var loadJob: Job? = null
    /**
     * Collector feeding pagedLanguages into the adapter; it is cancelled before each relaunch so
     * only one collector submits data.
     */
    private var pagesJob: Job? = null
    /**
     * True from a refresh Loading until Error or NotLoading; the timeout job and the connectivity
     * observer read it.
     */
    var isLoading = false


    override fun onPlayerExpanded() {
        collapseState = "true"
    }

    override fun onPlayerCollapsed() {
        collapseState = "false"
    }

    /**
     * Returns early when the view binding is gone. Each branch uses adapter.snapshot().size to
     * choose between a full-screen state and keeping the list. For example, InternetDown with 12
     * languages already loaded keeps languagesRV visible and hides internetLost. Statuses not
     * listed leave all views as they are.
     */
    fun updateStatusViews(status: ListDataStatus) {
        val binding = binding ?: return
        with(binding) {
            when (status) {
                ListDataStatus.Loading -> {
                    // Show loading state
                    if (adapter.snapshot().size <= 0) {
                        // With items already present, the loader keeps whatever visibility it had.
                        loader.root.isVisible = true
                    }
                    languagesTitle.isVisible = false
                    languagesRV.isVisible = false
                    podcastsListPlaceholder.isVisible = false
                    podcastsListPlaceholderText.isVisible = false
                    podcastListPlaceholderSubText.isVisible = false
                    noInternet.root.isVisible = false
                    internetLost.root.isVisible = false
                }
                ListDataStatus.InternetDown -> {
                    // Show internet down state
                    loader.root.isVisible = false
                    podcastsListPlaceholder.isVisible = false
                    podcastsListPlaceholderText.isVisible = false
                    podcastListPlaceholderSubText.isVisible = false
                    noInternet.root.isVisible = false
                    if (adapter.snapshot().size <= 0) {
                        languagesTitle.isVisible = false
                        languagesRV.isVisible = false
                        internetLost.root.isVisible = true
                    } else {
                        languagesTitle.isVisible = true
                        languagesRV.isVisible = true
                        internetLost.root.isVisible = false
                    }
                }
                ListDataStatus.InternetNotAvailable -> {
                    // Show internet not available state
                    loader.root.isVisible = false
                    podcastsListPlaceholder.isVisible = false
                    podcastsListPlaceholderText.isVisible = false
                    podcastListPlaceholderSubText.isVisible = false
                    internetLost.root.isVisible = false
                    if (adapter.snapshot().size <= 0) {
                        languagesTitle.isVisible = false
                        languagesRV.isVisible = false
                        noInternet.root.isVisible = true
                    } else {
                        languagesTitle.isVisible = true
                        languagesRV.isVisible = true
                        noInternet.root.isVisible = false
                    }
                }
                ListDataStatus.NotLoaded -> {
                    // Show content state (when data is loaded)
                    loader.root.isVisible = false
                    internetLost.root.isVisible = false
                    noInternet.root.isVisible = false
                    if (adapter.snapshot().size <= 0) {
                        languagesTitle.isVisible = false
                        languagesRV.isVisible = false
                        podcastsListPlaceholder.isVisible = true
                        podcastsListPlaceholderText.isVisible = true
                        podcastListPlaceholderSubText.isVisible = true
                    } else {
                        languagesTitle.isVisible = true
                        languagesRV.isVisible = true
                        podcastsListPlaceholder.isVisible = false
                        podcastsListPlaceholderText.isVisible = false
                        podcastListPlaceholderSubText.isVisible = false
                    }
                }
                else -> {}
            }
        }
    }

    override fun setupViews() {
        binding?.let { binding ->


            val concatAdapter = adapter.withLoadStateHeaderAndFooter(
                header = LoaderStateAdapter(),
                footer = LoaderStateAdapter()
            )
            // Header and footer show append and prepend load states; the full-screen refresh state
            // is handled by the listener below.
            binding.languagesRV.adapter = concatAdapter


            // Called on every load-state change, but only the refresh state is inspected, so
            // append failures appear only in the footer.
            adapter.addLoadStateListener { loadState ->

                when (loadState.refresh) {
                    is LoadState.Loading -> {
                        isLoading = true
                        updateStatusViews(ListDataStatus.Loading)

                        // Start delayed internet down handler only when loading
                        loadJob?.cancel()
                        loadJob = lifecycleScope.launch {
                            // A refresh that has ended 8000 ms (8 s) later does not trigger this.
                            // The internet-down view appears only if the refresh is still running
                            // and adapter.snapshot().size is still zero or less at that moment.
                            delay(8000)
                            if (adapter.snapshot().size <= 0 && isLoading) {
                                updateStatusViews(ListDataStatus.InternetDown)
                            }
                        }
                    }

                    is LoadState.Error -> {
                        isLoading = false
                        updateStatusViews(ListDataStatus.InternetDown)
                    }

                    is LoadState.NotLoading -> {
                        isLoading = false
                        updateStatusViews(ListDataStatus.NotLoaded)
                    }
                }

                // Set inside the listener, so the retry button gets its handler on the first
                // load-state callback and is re-set on every later one; adapter.retry() reruns
                // failed loads.
                this.binding?.internetLost?.retryButton?.setOnClickListener {
                    adapter.retry()
                }
            }

        }

        binding?.let { binding ->
            binding.noInternet.buttonConnect.setOnClickListener {
                // Connect on this overlay opens the Wi-Fi settings, as on the other tabs.
                openWifiSettings()
            }


            viewModel.languagesCount.observe(
                viewLifecycleOwner,
                Observer {
                    // For a count of 24 this shows the available_languages string followed by "
                    // (24)".
                    binding.languagesTitle.text =
                        getString(R.string.available_languages) + " ($it)"
                }
            )
            // The bottom space follows the main view model's loading flag.
            mainViewModel.isLoading.observe(
                viewLifecycleOwner,
                Observer {
                    if (it) {
                        binding.space.isVisible = true
                    } else {
                        binding.space.isVisible = false
                    }
                }
            )
        }

        binding?.let {
            // Observed with viewLifecycleOwner, so updates stop when the view is destroyed even
            // though the source is built on the fragment's lifecycleScope.
            observeInternetStatus(requireContext(), lifecycleScope).observe(
                viewLifecycleOwner,
                Observer { status ->
                    when (status) {
                        ConnectivityObserver.InternetStatus.Available -> {

                            // Feed the paged languages into the adapter while connected
                            pagesJob?.cancel()
                            // Tied to the view lifecycle so collection ends with the view;
                            // collectLatest drops an unfinished submitData when newer PagingData
                            // arrives.
                            pagesJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                viewModel.pagedLanguages.collectLatest {
                                    adapter.submitData(it)
                                }
                            }
                        }

                        ConnectivityObserver.InternetStatus.Lost,
                        ConnectivityObserver.InternetStatus.Unavailable -> {

                            // Check if we're in the middle of loading

                            if (!isLoading) {
                                // During a refresh the loading view stays, and the 8-second
                                // timeout decides whether to show internet-down instead.
                                updateStatusViews(ListDataStatus.InternetNotAvailable)
                            }

                        }

                        else -> {}
                    }
                }
            )
        }
    }

    /**
     * Hides the bottom space directly, regardless of mainViewModel.isLoading.
     */
    override fun hideSpace() {
        binding?.space?.isVisible = false
    }

    override fun onCategoryClick(categories: TracksByCategories) {
        // The selected TracksByCategories is passed as the navigation argument to the category
        // page.
        val action = LanguageToCategoryAction(categories)
        findNavController().navigate(action)
    }


    override fun onResume() {
        super.onResume()
        // Records this page as the last shown title each time it resumes.
        mainViewModel.lastTitle = "podcast_languages"


        try {
            // On return with an empty list, failed loads are rerun; an exception is printed
            // instead of crashing the resume.
            if (adapter.snapshot().size <= 0)
                adapter.retry()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers the back handler shortly after creation, once the page has started
        lifecycleScope.launch {
            whenCreated {

                // Waits 200 ms after creation, and then whenStarted suspends until the fragment is
                // at least started before registering.
                delay(200)
                lifecycleScope.launch {
                    whenStarted {
                        // One callback is made per onCreate, and it holds this fragment.
                        val callback = OnBackPressCallback(this@PodcastsLanguagePage)
                        // Registering with the fragment takes the callback off while the page is
                        // stopped and puts it back each time the page starts again.
                        requireActivity().onBackPressedDispatcher.addCallback(this@PodcastsLanguagePage, callback)
                    }


                }


            }
        }

    }

    /**
     * Enabled from construction, so it takes every back press while registered.
     */
    class OnBackPressCallback(private val activity: PodcastsLanguagePage) : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            // When the player is expanded, back sends the collapse request broadcast and leaves
            // the page in place.
            if (activity.collapseState=="true"){

                BroadcastHelper.send("com.fm.radio.liveRadio.stations.requesttocollapseplayer", activity.requireContext())


            }
            if (activity.collapseState == "false"){
                // When the player is collapsed, back leaves this page through popBackStack.
                activity.popBackStack()
            }
        }
    }
}
