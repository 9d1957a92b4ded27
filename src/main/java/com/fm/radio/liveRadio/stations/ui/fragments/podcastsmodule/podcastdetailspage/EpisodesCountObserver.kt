/*
 * Maps an episode-count string onto the details page. A non-empty value stops the loading shimmer
 * and shows the count label, while an empty value restarts the shimmer and hides the label.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import android.view.View
import com.fm.radio.liveRadio.stations.databinding.PodcastDetailsPageBinding as PodcastDetailsBinding
import com.fm.radio.liveRadio.stations.R

class EpisodesCountObserver(
    private val binding: PodcastDetailsBinding, private val page: PodcastDetailsPage
) :
    (String) -> Unit {
    override fun invoke(it: String) {
        if (it != "") {
            binding.episodesShimmer.stopShimmer()
            binding.shimmerLayoutEpisodes.visibility = View.GONE
            binding.podcastEpisodesText.visibility = View.VISIBLE
            // For "12", the label reads "12", then a space, then the episodes string resource.
            binding.podcastEpisodesText.text = "$it ${page.resources.getString(R.string.episodes)}"
        } else {
            binding.episodesShimmer.startShimmer()
            binding.shimmerLayoutEpisodes.visibility = View.VISIBLE
            binding.podcastEpisodesText.visibility = View.GONE
        }
    }
}
