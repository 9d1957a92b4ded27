/*
 * Binds the exit rating dialog's layout so callers reach the star rating view and both buttons as
 * fields. inflate creates the view and passes it to bind, which finds the rating view, then the
 * cancel and exit buttons, and throws a NullPointerException naming the first ID it cannot find.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fm.radio.liveRadio.stations.R;
import com.fm.radio.liveRadio.stations.core.utils.DragRatingView;

import binding.PageBinding;

/**
 * dialog_exit_rate_us: the stars and the Cancel and Exit buttons of the exit rating dialog.
 */
public final class DialogExitRateUsBinding implements PageBinding {

    /**
     * Set once by the constructor; bind builds an instance only after all three lookups succeed,
     * so none of these is null.
     */
    public final LinearLayout root;
    public final DragRatingView ratingBar;
    public final TextView cancelBtn;
    public final TextView exitButton;

    private DialogExitRateUsBinding(@NonNull LinearLayout root, @NonNull DragRatingView ratingBar,
            @NonNull TextView cancelBtn, @NonNull TextView exitButton) {
        this.root = root;
        this.ratingBar = ratingBar;
        this.cancelBtn = cancelBtn;
        this.exitButton = exitButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Declared to return View, so code needing LinearLayout methods uses the root field
        // instead.
        return root;
    }

    @NonNull
    public static DialogExitRateUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExitRateUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.dialog_exit_rate_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExitRateUsBinding bind(@NonNull View rootView) {
        // Keeps the last ID tried, which is the one reported when a lookup breaks out of the
        // block.
        int id;
        missingId: {
            id = R.id.ratingBar;
            DragRatingView ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) break missingId;
            id = R.id.cancelBtn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) break missingId;
            id = R.id.exitButton;
            TextView exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) break missingId;
            // The root is cast to LinearLayout, so a different top-level element fails here with
            // ClassCastException.
            return new DialogExitRateUsBinding((LinearLayout) rootView, ratingBar, cancelBtn, exitButton);
        }
        // For example, a layout without exitButton passes the first two lookups and reports the
        // exitButton ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
