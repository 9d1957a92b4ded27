/*
 * Switches the podcast details header between a shimmer skeleton and the loaded track's text and
 * images. A null track shows the toolbar, title and description shimmers, hides the description
 * text and starts three shimmer animations. A non-null track reverses each of those steps and
 * fills in the fields. Everything runs inside a null-safe binding block, so a call after the view
 * is gone does nothing.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import android.view.View
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.loadImage
import com.fm.radio.liveRadio.stations.domain.models.Track

suspend fun PodcastDetailsPage.bindTrackDetails(isFavorite: Boolean?, track: Track?) {
    binding?.apply {
        val shimmerToolbar = shimmerLayoutToolbar
        val shimmerDesc = shimmerLayoutDescription
        val shimmerTitle = shimmerLayoutTitle
        val shimmerThumb = shimmerLayoutLogo
        val shimmerAuthor = shimmerLayoutAuthor
        val shimmerBody = shimmerLayoutBody
        val descriptionText = descriptionText

        // Null means the track has not arrived yet, so the skeleton is shown; a later call with a
        // track undoes it.
        if (track == null) {
            shimmerToolbar.visibility = View.VISIBLE
            shimmerTitle.visibility = View.VISIBLE
            shimmerDesc.visibility = View.VISIBLE
            descriptionText.visibility = View.GONE
            shimmerBody.startShimmer()
            shimmerAuthor.startShimmer()
            shimmerThumb.startShimmer()
        } else {
            shimmerBody.stopShimmer()
            shimmerAuthor.stopShimmer()
            shimmerThumb.stopShimmer()
            shimmerTitle.visibility = View.GONE
            shimmerDesc.visibility = View.GONE
            shimmerToolbar.visibility = View.GONE
            descriptionText.visibility = View.VISIBLE
            authorText.text = "@ ".plus(track.title)
            titleText.text = track.title
            infoText.setText(track.infoText)
            val desc = track.description
            // Long descriptions are cut down to their first 401 characters
            if (track.description.length > 400) {
                descriptionText.text = desc.substring(0..400)
            } else descriptionText.text = desc
            // The same icon is loaded twice: once through loadImage into the logo, and once
            // through a separate Coil request into the background view.
            podcastLogoSrc.loadImage(track.icon)
            val thumbImageView = podcastThumbBG
            val thumbUri = track.icon
            val loader = thumbImageView.context.imageLoader
            val thumbRequest = ImageRequest.Builder(thumbImageView.context).apply {
                data(thumbUri)
                target(thumbImageView)  // <-- Attaches directly to ImageView
                placeholder(R.drawable.ic_placeholder)
                // The background is decoded at 50 by 50 pixels, and the same placeholder drawable
                // covers both loading and failure.
                size(50, 50)
                diskCachePolicy(CachePolicy.ENABLED)
                memoryCachePolicy(CachePolicy.ENABLED)
                error(R.drawable.ic_placeholder)
            }.build()
            // enqueue returns at once and the image arrives later, so this function does not wait
            // for it.
            loader.enqueue(thumbRequest)
        }
    }
}
