/*
 * Toggles on click whether the shown podcast is a favorite. The page's flag flips at once, and the
 * repository change runs on the IO dispatcher in the page's lifecycle scope. A toast is shown
 * right away.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoriteClickListener(val podcastDetailPage: PodcastDetailsPage) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The radio type is podcasts while the favorite change is started, then is set back to the
        // page's category.
        MediaServiceAccessor.setRadioType("podcasts")
        // When isPodcastFavorite is true the podcast is currently saved.
        if (podcastDetailPage.isPodcastFavorite) {
            podcastDetailPage.isPodcastFavorite = false

            podcastDetailPage.lifecycleScope.launch(Dispatchers.IO) {
                podcastDetailPage.removeFromFavorites()
            }

            // The toast does not wait for removeFromFavorites to finish.
            showToast(
                podcastDetailPage.requireContext(),
                "Removed from favorites"
            )
        } else {
            podcastDetailPage.isPodcastFavorite = true

            podcastDetailPage.lifecycleScope.launch(Dispatchers.IO) {
                podcastDetailPage.addToFavorites()

            }

            showToast(
                podcastDetailPage.requireContext(),
                "Added to favorites"
            )
        }
        // This runs right after the launch, before the IO work has necessarily finished.
        MediaServiceAccessor.setRadioType(podcastDetailPage.category)
    }
}
