/*
 * Holds the full player's views under the names the player code uses, which differ from the layout
 * ids that the constructor parameters carry. The constructor only stores what it is given; it
 * finds nothing and checks nothing itself. inflate hands the work to the Kotlin function kept in
 * BindingInflater.kt, which inflates the layout, finds each view and calls this constructor.
 * getRoot returns the ConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fm.radio.liveRadio.stations.ui.fragments.player.BindingInflaterKt;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;

import binding.PageBinding;

/**
 * The full player (layout fragment_player). Inflated by the player package's BindingInflater.kt, which
 * passes the views in the layout's id order; the fields carry the names PlayerFragment uses.
 */
public final class FragmentPlayerBinding implements PageBinding {

    public final ConstraintLayout playerRoot;
    public final ImageView nextBtn;
    public final ImageView playPauseBtn;
    public final ImageView previousBtn;
    public final ImageView seekForwardBtn;
    public final ImageView seekBackBtn;
    public final ImageView castBtn;
    public final View disableRoot;
    public final TextView currentTimeText;
    public final ImageView favoriteBtn;
    public final ImageView moreBtn;
    public final CircularProgressIndicator loader;
    public final ConstraintLayout stationInfoLayout;
    public final LinearLayout episodeHeader;
    public final Toolbar episodeToolbar;
    public final Slider progressSlider;
    public final TextView sleepTimerText;
    public final FrameLayout smallNativeAdTop;
    public final FrameLayout smallNativeAdBottom;
    public final TextView trackSubtitle;
    public final ImageView stationIcon;
    public final MaterialCardView stationIconCard;
    public final TextView trackTitle;
    public final ImageView timerBtn;
    public final TextView durationText;
    public final Slider volumeSlider;
    public final ImageView volumeDownBtn;
    public final ImageView volumeUpBtn;
    public final ImageView waves;

    /**
     * The parameters follow the layout ids in alphabetical order, from btnNext to waves. Whoever
     * calls this must pass the views in exactly that order, since many share a type and a swap
     * would still compile.
     */
    public FragmentPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnNext,
            @NonNull ImageView btnPlayPause, @NonNull ImageView btnPrevious, @NonNull ImageView btnSkipAhead,
            @NonNull ImageView btnSkipBehind, @NonNull ImageView castingTVIcon, @NonNull View disableRoot,
            @NonNull TextView elapsedTimer, @NonNull ImageView favoriteIcon, @NonNull ImageView imgCollapse,
            @NonNull CircularProgressIndicator loader, @NonNull ConstraintLayout middle,
            @NonNull LinearLayout navPodcast, @NonNull Toolbar playerToolbar, @NonNull Slider progressBar,
            @NonNull TextView sleepTimerCount, @NonNull FrameLayout smallNativeAd,
            @NonNull FrameLayout smallNativeAdBottom, @NonNull TextView stationDescTextId,
            @NonNull ImageView stationIcon, @NonNull MaterialCardView stationIconContainer,
            @NonNull TextView stationNameTextId, @NonNull ImageView timerIcon, @NonNull TextView totalTime,
            @NonNull Slider volumeBar, @NonNull ImageView volumeDownIcon, @NonNull ImageView volumeUpIcon,
            @NonNull ImageView waves) {
        this.playerRoot = rootView;
        this.nextBtn = btnNext;
        this.playPauseBtn = btnPlayPause;
        this.previousBtn = btnPrevious;
        this.seekForwardBtn = btnSkipAhead;
        this.seekBackBtn = btnSkipBehind;
        this.castBtn = castingTVIcon;
        this.disableRoot = disableRoot;
        this.currentTimeText = elapsedTimer;
        this.favoriteBtn = favoriteIcon;
        // The view with id imgCollapse is exposed as moreBtn.
        this.moreBtn = imgCollapse;
        this.loader = loader;
        this.stationInfoLayout = middle;
        // navPodcast becomes episodeHeader and playerToolbar becomes episodeToolbar, so code using
        // these fields never sees the layout ids.
        this.episodeHeader = navPodcast;
        this.episodeToolbar = playerToolbar;
        this.progressSlider = progressBar;
        this.sleepTimerText = sleepTimerCount;
        // The ad slot with id smallNativeAd becomes the top slot, to pair it with
        // smallNativeAdBottom.
        this.smallNativeAdTop = smallNativeAd;
        this.smallNativeAdBottom = smallNativeAdBottom;
        // The two text ids carry station in their names, but the fields name them as track text:
        // stationDescTextId becomes trackSubtitle and stationNameTextId becomes trackTitle.
        this.trackSubtitle = stationDescTextId;
        this.stationIcon = stationIcon;
        this.stationIconCard = stationIconContainer;
        this.trackTitle = stationNameTextId;
        this.timerBtn = timerIcon;
        this.durationText = totalTime;
        this.volumeSlider = volumeBar;
        this.volumeDownBtn = volumeDownIcon;
        this.volumeUpBtn = volumeUpIcon;
        this.waves = waves;
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // getBindingInflater is the getter of a top-level Kotlin property holding a function from
        // LayoutInflater to this binding. No parent is passed in, so the result is not attached to
        // any view group.
        return BindingInflaterKt.getBindingInflater().invoke(inflater);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root ConstraintLayout typed as View, as the PageBinding interface requires.
        return playerRoot;
    }
}
