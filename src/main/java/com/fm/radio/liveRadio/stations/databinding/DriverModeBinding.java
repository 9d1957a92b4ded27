/*
 * Inflates driver_mode with no parent and resolves its eleven child views from one id table,
 * stopping at the first one absent. It has no bind or parent-attaching overload, so the caller
 * gets a detached view and must add getRoot() to a container itself. Each field is public, final
 * and set once in the constructor.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fm.radio.liveRadio.stations.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Driver mode (layout driver_mode): big play/stop, next and previous, the track's title, subtitle and
 * art, and the four cards.
 */
public final class DriverModeBinding implements ViewBinding {

    private final View root;
    public final CircularProgressIndicator loader;
    public final MaterialCardView favoritesCard;
    public final MaterialCardView recentsCard;
    public final MaterialCardView localCard;
    public final MaterialCardView searchCard;
    public final ImageView btnPlayPause;
    public final ImageView btnNext;
    public final ImageView btnPrevious;
    public final TextView radioTitle;
    public final TextView textView8;
    public final ImageView imgPlaceholder;

    private DriverModeBinding(View root, CircularProgressIndicator loader, MaterialCardView favoritesCard,
            MaterialCardView recentsCard, MaterialCardView localCard, MaterialCardView searchCard,
            ImageView btnPlayPause, ImageView btnNext, ImageView btnPrevious, TextView radioTitle,
            TextView textView8, ImageView imgPlaceholder) {
        this.root = root;
        this.loader = loader;
        this.favoritesCard = favoritesCard;
        this.recentsCard = recentsCard;
        this.localCard = localCard;
        this.searchCard = searchCard;
        this.btnPlayPause = btnPlayPause;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.radioTitle = radioTitle;
        this.textView8 = textView8;
        this.imgPlaceholder = imgPlaceholder;
    }

    @NonNull
    public static DriverModeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // own layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.driver_mode, null, false);
        // This table's order fixes each view's index: views[0] is the loader and views[10] the
        // image placeholder, matching the casts in the constructor call below. Reordering one
        // without the other puts views in the wrong fields or throws ClassCastException.
        int[] ids = {R.id.loader, R.id.favoritesCard, R.id.recentsCard, R.id.localCard, R.id.searchCard,
                R.id.btnPlayPause, R.id.btnNext, R.id.btnPrevious, R.id.radioTitle, R.id.textView8,
                R.id.imgPlaceholder};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // The first absent id ends the loop, and its resource name, taken from the root's
            // resources, goes into the exception message.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new DriverModeBinding(view, (CircularProgressIndicator) views[0], (MaterialCardView) views[1],
                (MaterialCardView) views[2], (MaterialCardView) views[3], (MaterialCardView) views[4],
                (ImageView) views[5], (ImageView) views[6], (ImageView) views[7], (TextView) views[8],
                (TextView) views[9], (ImageView) views[10]);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
