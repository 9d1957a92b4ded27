/*
 * Inflates the podcast details layout and collects its views into a PodcastDetailsPageBinding,
 * failing inflation when any expected view is absent. The object is itself the inflate function,
 * so it can be passed wherever a (LayoutInflater) -> PodcastDetailsPageBinding is expected. Each
 * view is found with findViewById on the inflated root. A null result goes to missingView, which
 * throws with that view's resource name, so the first absent ID in lookup order is the one
 * reported. Some views are looked up only to prove they exist and are not kept in the binding.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import com.tallezo.readmoretextview.TextViewReadMore
import com.facebook.shimmer.ShimmerFrameLayout
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.databinding.PodcastDetailsPageBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator

internal object PodcastDetailsPageBindingInflater : (LayoutInflater) -> PodcastDetailsPageBinding {
    override fun invoke(inflater: LayoutInflater): PodcastDetailsPageBinding {
        // Inflated with no parent, so no container's layout params are applied to the root and it
        // is not attached anywhere; the caller decides where the root goes.
        val rootView = inflater.inflate(R.layout.podcast_details_page, null, false)
        val backBtn = rootView.findViewById<ImageView>(R.id.back_btn)
            ?: missingView(rootView, R.id.back_btn)
        val btnAddToFav = rootView.findViewById<ImageView>(R.id.btnAddToFav)
            ?: missingView(rootView, R.id.btnAddToFav)
        val btnPlayAll = rootView.findViewById<TextView>(R.id.btnPlayAll)
            ?: missingView(rootView, R.id.btnPlayAll)
        // Checked only for presence: the result is discarded, so a layout without this panel still
        // fails here even though the binding never holds it; the same holds for the other
        // unassigned lookups.
        rootView.findViewById<LinearLayout>(R.id.collapsingPanel)
            ?: missingView(rootView, R.id.collapsingPanel)
        rootView.findViewById<TextView>(R.id.descTitle)
            ?: missingView(rootView, R.id.descTitle)
        val descriptionText = rootView.findViewById<TextViewReadMore>(R.id.descriptionText)
            ?: missingView(rootView, R.id.descriptionText)
        rootView.findViewById<TextView>(R.id.episodesTitle)
            ?: missingView(rootView, R.id.episodesTitle)
        val icPlay = rootView.findViewById<ImageView>(R.id.ic_play)
            ?: missingView(rootView, R.id.ic_play)
        rootView.findViewById<ImageView>(R.id.imageView4)
            ?: missingView(rootView, R.id.imageView4)
        val motionProgress = rootView.findViewById<CircularProgressIndicator>(R.id.motionProgress)
            ?: missingView(rootView, R.id.motionProgress)
        val motionSpace = rootView.findViewById<View>(R.id.motionSpace)
            ?: missingView(rootView, R.id.motionSpace)
        val playAllContainer = rootView.findViewById<LinearLayout>(R.id.play_all_container)
            ?: missingView(rootView, R.id.play_all_container)
        // The root itself must be a MotionLayout. A root of another type throws ClassCastException
        // rather than the missing-view error, and only after the lookups above have passed.
        val rootMotion = rootView as MotionLayout
        val podcastEpisodesText = rootView.findViewById<TextView>(R.id.podcastEpisodesText)
            ?: missingView(rootView, R.id.podcastEpisodesText)
        rootView.findViewById<MaterialCardView>(R.id.podcastLogo)
            ?: missingView(rootView, R.id.podcastLogo)
        val podcastLogoSrc = rootView.findViewById<ImageView>(R.id.podcastLogoSrc)
            ?: missingView(rootView, R.id.podcastLogoSrc)
        val podcastSubtitle = rootView.findViewById<TextView>(R.id.podcastSubtitle)
            ?: missingView(rootView, R.id.podcastSubtitle)
        val podcastThumbBG = rootView.findViewById<ImageView>(R.id.podcastThumbBG)
            ?: missingView(rootView, R.id.podcastThumbBG)
        rootView.findViewById<View>(R.id.podcastThumbBGOverlay)
            ?: missingView(rootView, R.id.podcastThumbBGOverlay)
        val podcastTitle = rootView.findViewById<TextView>(R.id.podcastTitle)
            ?: missingView(rootView, R.id.podcastTitle)
        val podcastUserName = rootView.findViewById<TextView>(R.id.podcastUserName)
            ?: missingView(rootView, R.id.podcastUserName)
        val rvEpisodes =
            rootView.findViewById<RecyclerView>(R.id.rvEpisodes)
                ?: missingView(rootView, R.id.rvEpisodes)
        val shimmerDescription = rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_description)
            ?: missingView(rootView, R.id.shimmer_description)
        val shimmerEpisodes = rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_episodes)
            ?: missingView(rootView, R.id.shimmer_episodes)
        val shimmerLayoutDescription = rootView.findViewById<LinearLayout>(R.id.shimmer_layout_description)
            ?: missingView(rootView, R.id.shimmer_layout_description)
        val shimmerLayoutEpisodes = rootView.findViewById<LinearLayout>(R.id.shimmer_layout_episodes)
            ?: missingView(rootView, R.id.shimmer_layout_episodes)
        val shimmerLayoutTitle = rootView.findViewById<LinearLayout>(R.id.shimmer_layout_title)
            ?: missingView(rootView, R.id.shimmer_layout_title)
        val shimmerLayoutToolbar = rootView.findViewById<LinearLayout>(R.id.shimmer_layout_toolbar)
            ?: missingView(rootView, R.id.shimmer_layout_toolbar)
        val shimmerTitle = rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_title)
            ?: missingView(rootView, R.id.shimmer_title)
        val shimmerToolbar = rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_toolbar)
            ?: missingView(rootView, R.id.shimmer_toolbar)
        rootView.findViewById<LinearLayout>(R.id.toolbar)
            ?: missingView(rootView, R.id.toolbar)
        // Arguments are positional, and several share a type (TextView, ImageView, LinearLayout,
        // ShimmerFrameLayout), so swapping two would still compile but bind the wrong views; here
        // the root comes first, then the kept views in alphabetical order of their names.
        return PodcastDetailsPageBinding(
            rootMotion,
            backBtn,
            btnAddToFav,
            btnPlayAll,
            descriptionText,
            icPlay,
            motionProgress,
            motionSpace,
            playAllContainer,
            podcastEpisodesText,
            podcastLogoSrc,
            podcastSubtitle,
            podcastThumbBG,
            podcastTitle,
            podcastUserName,
            rvEpisodes,
            shimmerDescription,
            shimmerEpisodes,
            shimmerLayoutDescription,
            shimmerLayoutEpisodes,
            shimmerLayoutTitle,
            shimmerLayoutToolbar,
            shimmerTitle,
            shimmerToolbar
        )
    }

    // Fails the inflation naming the first required view that the layout lacks.
    private fun missingView(rootView: View, id: Int): Nothing {
        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message, and throws Resources.NotFoundException itself if the ID is unknown.
        val resourceName = rootView.resources.getResourceName(id)
        // Because missingView returns Nothing, each elvis expression above is typed as a non-null
        // view.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
