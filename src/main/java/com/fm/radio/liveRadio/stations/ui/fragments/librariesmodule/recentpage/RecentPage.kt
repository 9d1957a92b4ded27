/*
 * Shows the recents table in a list. setupViews attaches an adapter, registers back handling, then
 * collects the recents query for as long as the view lives. Each emission switches between the
 * list and the placeholder views and replaces the adapter's data with the new list.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.recentpage

import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.BaseApplication
import app.ui.PodcastsAdapter
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment
import com.fm.radio.liveRadio.stations.databinding.RecentPageBinding
import kotlinx.coroutines.launch

/** Recently played stations and episodes, newest first (driver mode's Recents card), or the placeholder when there are none. */
class RecentPage : BaseFragment<RecentPageBinding>() {
    override val bindingInflater: (LayoutInflater) -> RecentPageBinding
        get() = RecentPageBinding::inflate

    override fun setupViews() {
        // Taps on an item do nothing on this page.
        val adapter = PodcastsAdapter(object : PodcastsAdapter.OnPodcastClickListener {
            override fun onPodcastClick(position: Int) {}
        })
        binding?.recentRV?.adapter = adapter
        // Back returns to driver mode, as driver mode's own callback returns to the page below it
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = popBackStack()
        })
        val recents = (requireActivity().application as BaseApplication).component.tracksDatabaseProvider.get().recentDao().getAll()
        // Collected in the view's lifecycle scope, so the collection ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            recents.collect { tracks ->
                binding?.apply {
                    recentRV.visibility = if (tracks.isEmpty()) View.GONE else View.VISIBLE
                    listOf(recentsListPlaceholder, recentsListPlaceholderText, recentsListPlaceholderSubText)
                        .forEach { it.visibility = if (tracks.isEmpty()) View.VISIBLE else View.GONE }
                }
                // PagingData.from wraps the whole emitted list as static data; each emission
                // replaces what the adapter showed before.
                adapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(tracks))
            }
        }
    }
}
