/*
 * Holds the views of one episode row as fields supplied by the caller, with no lookup or check.
 * getRoot returns the root ConstraintLayout, and animWaves is a Lottie animation view.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import binding.PageBinding;

/**
 * An episode row of item_podcast_episodes, built by TrackAdapter once it has found each view.
 */
public final class ItemPodcastEpisodesBinding implements PageBinding {

    @NonNull
    public final ConstraintLayout root;
    /**
     * A LottieAnimationView, so showing it moving needs the Lottie play and stop calls, not only a
     * change of visibility.
     */
    @NonNull
    public final LottieAnimationView animWaves;
    @NonNull
    public final TextView itemPodcastDesc;
    @NonNull
    public final ImageView itemPodcastPlay;
    @NonNull
    public final TextView itemPodcastTitle;

    /**
     * The arguments are stored in the same order as the fields above them.
     */
    public ItemPodcastEpisodesBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull LottieAnimationView animWaves,
                                      @NonNull TextView itemPodcastDesc,
                                      @NonNull ImageView itemPodcastPlay,
                                      @NonNull TextView itemPodcastTitle) {
        this.root = rootView;
        this.animWaves = animWaves;
        this.itemPodcastDesc = itemPodcastDesc;
        this.itemPodcastPlay = itemPodcastPlay;
        this.itemPodcastTitle = itemPodcastTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
