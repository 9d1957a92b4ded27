/*
 * Holds typed references to the views of the podcast details page, whose root is a MotionLayout.
 * The constructor takes each view already found and stores it. It then fills a second set of
 * fields that point at the same view objects under other names, plus one view it looks up itself.
 * Both names of a pair refer to one object, so a change made through either, such as to visibility
 * or text, shows on the single view; there is no separate copy to keep in step.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fm.radio.liveRadio.stations.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.tallezo.readmoretextview.TextViewReadMore;

import binding.PageBinding;

/**
 * Binding of podcast_details_page, built by PodcastDetailsPageBindingInflater. The page and its
 * helpers name several views twice (rvEpisodes as recyclerView, btnAddToFav as favoriteButton, ...):
 * those second names are set here from the same views.
 */
public final class PodcastDetailsPageBinding implements PageBinding {

    /**
     * The page's motion runs on this root; the Episodes action calls transitionToEnd on it.
     */
    @NonNull
    public final MotionLayout root;
    @NonNull
    public final ImageView backBtn;
    @NonNull
    public final ImageView btnAddToFav;
    @NonNull
    public final TextView btnPlayAll;
    @NonNull
    public final TextViewReadMore descriptionText;
    @NonNull
    public final ImageView icPlay;
    @NonNull
    public final CircularProgressIndicator motionProgress;
    @NonNull
    public final View motionSpace;
    @NonNull
    public final LinearLayout playAllContainer;
    @NonNull
    public final TextView podcastEpisodesText;
    @NonNull
    public final ImageView podcastLogoSrc;
    @NonNull
    public final TextView podcastSubtitle;
    @NonNull
    public final ImageView podcastThumbBG;
    @NonNull
    public final TextView podcastTitle;
    @NonNull
    public final TextView podcastUserName;
    @NonNull
    public final RecyclerView rvEpisodes;
    @NonNull
    public final ShimmerFrameLayout shimmerDescription;
    @NonNull
    public final ShimmerFrameLayout shimmerEpisodes;
    @NonNull
    public final LinearLayout shimmerLayoutDescription;
    @NonNull
    public final LinearLayout shimmerLayoutEpisodes;
    @NonNull
    public final LinearLayout shimmerLayoutTitle;
    @NonNull
    public final LinearLayout shimmerLayoutToolbar;
    @NonNull
    public final ShimmerFrameLayout shimmerTitle;
    @NonNull
    public final ShimmerFrameLayout shimmerToolbar;

    // The same views under the names the page and its helpers use.
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView favoriteButton;
    /**
     * Not a constructor argument: the constructor finds it by R.id.episodesTitle anywhere under
     * the root.
     */
    @NonNull
    public final TextView episodesButton;
    @NonNull
    public final LinearLayout playAllButton;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final TextView playText;
    @NonNull
    public final CircularProgressIndicator playerBar;
    /**
     * description and descriptionText are the one read-more text view.
     */
    @NonNull
    public final TextViewReadMore description;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView infoText;
    /**
     * The shimmer aliases do not follow the names one to one. shimmerLayoutLogo is shimmerToolbar,
     * shimmerLayoutAuthor is shimmerTitle, shimmerLayoutBody is shimmerDescription and
     * episodesShimmer is shimmerEpisodes. The LinearLayout shimmerLayout fields are different
     * views from all of these.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayoutLogo;
    @NonNull
    public final ShimmerFrameLayout shimmerLayoutAuthor;
    @NonNull
    public final ShimmerFrameLayout shimmerLayoutBody;
    @NonNull
    public final ShimmerFrameLayout episodesShimmer;

    /**
     * Public because a separate inflater builds it. Arguments must come in the declared order,
     * since many share a type, such as the ImageView and TextView parameters. Two swapped ones
     * would still compile but point fields at the wrong views.
     */
    public PodcastDetailsPageBinding(@NonNull MotionLayout rootView, @NonNull ImageView backBtn,
            @NonNull ImageView btnAddToFav, @NonNull TextView btnPlayAll,
            @NonNull TextViewReadMore descriptionText, @NonNull ImageView icPlay,
            @NonNull CircularProgressIndicator motionProgress, @NonNull View motionSpace,
            @NonNull LinearLayout playAllContainer, @NonNull TextView podcastEpisodesText,
            @NonNull ImageView podcastLogoSrc, @NonNull TextView podcastSubtitle,
            @NonNull ImageView podcastThumbBG, @NonNull TextView podcastTitle,
            @NonNull TextView podcastUserName, @NonNull RecyclerView rvEpisodes,
            @NonNull ShimmerFrameLayout shimmerDescription, @NonNull ShimmerFrameLayout shimmerEpisodes,
            @NonNull LinearLayout shimmerLayoutDescription, @NonNull LinearLayout shimmerLayoutEpisodes,
            @NonNull LinearLayout shimmerLayoutTitle, @NonNull LinearLayout shimmerLayoutToolbar,
            @NonNull ShimmerFrameLayout shimmerTitle, @NonNull ShimmerFrameLayout shimmerToolbar) {
        this.root = rootView;
        this.backBtn = backBtn;
        this.btnAddToFav = btnAddToFav;
        this.btnPlayAll = btnPlayAll;
        this.descriptionText = descriptionText;
        this.icPlay = icPlay;
        this.motionProgress = motionProgress;
        this.motionSpace = motionSpace;
        this.playAllContainer = playAllContainer;
        this.podcastEpisodesText = podcastEpisodesText;
        this.podcastLogoSrc = podcastLogoSrc;
        this.podcastSubtitle = podcastSubtitle;
        this.podcastThumbBG = podcastThumbBG;
        this.podcastTitle = podcastTitle;
        this.podcastUserName = podcastUserName;
        this.rvEpisodes = rvEpisodes;
        this.shimmerDescription = shimmerDescription;
        this.shimmerEpisodes = shimmerEpisodes;
        this.shimmerLayoutDescription = shimmerLayoutDescription;
        this.shimmerLayoutEpisodes = shimmerLayoutEpisodes;
        this.shimmerLayoutTitle = shimmerLayoutTitle;
        this.shimmerLayoutToolbar = shimmerLayoutToolbar;
        this.shimmerTitle = shimmerTitle;
        this.shimmerToolbar = shimmerToolbar;

        // From here on, each assignment except episodesButton reuses an argument instead of
        // looking a view up, so each alias matches its primary field. For instance, playText is
        // the btnPlayAll TextView and playAllButton is its container LinearLayout.
        this.recyclerView = rvEpisodes;
        this.favoriteButton = btnAddToFav;
        // The "Episodes" heading; the inflater checks that it exists.
        this.episodesButton = rootView.findViewById(R.id.episodesTitle);
        this.playAllButton = playAllContainer;
        this.playIcon = icPlay;
        this.playText = btnPlayAll;
        // playerBar is the motion progress indicator, not a separate player view.
        this.playerBar = motionProgress;
        this.description = descriptionText;
        this.titleText = podcastTitle;
        this.authorText = podcastUserName;
        this.infoText = podcastSubtitle;
        this.shimmerLayoutLogo = shimmerToolbar;
        this.shimmerLayoutAuthor = shimmerTitle;
        this.shimmerLayoutBody = shimmerDescription;
        this.episodesShimmer = shimmerEpisodes;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        // Returns the MotionLayout itself, so callers get the typed root without casting.
        return root;
    }
}
