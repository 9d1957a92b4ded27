/*
 * Holds direct references to the views of a card layout: four cards, four images, a title, a
 * subtitle and a circular progress indicator. Callers then reach each view through a field instead
 * of repeated lookups. The constructor stores the views it is given and does no lookup or checking
 * of its own, so whoever builds it must pass views that were already found. getRoot hands back the
 * top-level ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import binding.PageBinding;

public final class CardGridBinding implements PageBinding {

    public final ConstraintLayout root;
    public final ImageView imageTop;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final CardView cardTop;
    public final ImageView imageBottom;
    public final CircularProgressIndicator progressIndicator;
    public final CardView cardMiddle;
    public final TextView titleText;
    public final CardView cardFirst;
    public final CardView cardSecond;
    public final TextView subtitleText;

    public CardGridBinding(@NonNull ConstraintLayout rootView,
                           @NonNull ImageView imageTop,
                           @NonNull ImageView imageLeft,
                           @NonNull ImageView imageRight,
                           @NonNull CardView cardTop,
                           @NonNull ImageView imageBottom,
                           @NonNull CircularProgressIndicator progressIndicator,
                           @NonNull CardView cardMiddle,
                           @NonNull TextView titleText,
                           @NonNull CardView cardFirst,
                           @NonNull CardView cardSecond,
                           @NonNull TextView subtitleText) {
        this.root = rootView;
        this.imageTop = imageTop;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.cardTop = cardTop;
        this.imageBottom = imageBottom;
        this.progressIndicator = progressIndicator;
        this.cardMiddle = cardMiddle;
        this.titleText = titleText;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.subtitleText = subtitleText;
    }

    /**
     * Satisfies PageBinding by returning the same ConstraintLayout instance that was passed to the
     * constructor.
     */
    @Override
    public final View getRoot() {
        return root;
    }

}
