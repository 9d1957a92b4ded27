/*
 * Binds fragment_mini_player: its ConstraintLayout root with an image, a title and subtitle,
 * play/pause and close buttons, and a ProgressBar loader. Unlike the page bindings here, it
 * implements ViewBinding directly. The inflate overloads create the view and route it through
 * bind, which checks the six children in order, so a returned binding never holds a null field.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fm.radio.liveRadio.stations.R;

/** Views of fragment_mini_player. */
public final class FragmentMiniPlayerBinding implements ViewBinding {

    /**
     * Public and also returned by getRoot, so callers may use either.
     */
    public final ConstraintLayout root;
    public final ImageView image;
    public final TextView miniPlayerTitle;
    public final TextView miniPlayerSubTitle;
    public final ImageView btnPlayPause;
    public final ImageView btnClose;
    public final ProgressBar loader;

    private FragmentMiniPlayerBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView image,
                                      @NonNull TextView miniPlayerTitle,
                                      @NonNull TextView miniPlayerSubTitle,
                                      @NonNull ImageView btnPlayPause,
                                      @NonNull ImageView btnClose,
                                      @NonNull ProgressBar loader) {
        this.root = rootView;
        this.image = image;
        this.miniPlayerTitle = miniPlayerTitle;
        this.miniPlayerSubTitle = miniPlayerSubTitle;
        this.btnPlayPause = btnPlayPause;
        this.btnClose = btnClose;
        this.loader = loader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the layout root, not the parent, reaches bind.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mini_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMiniPlayerBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup so the failure message names the right view.
        int id;
        // A break lands on the throw after the block and skips the constructor.
        missingId: {
            id = R.id.image;
            // The generic lookup casts at this assignment, so a non-ImageView under R.id.image
            // throws ClassCastException here.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.miniPlayerTitle;
            TextView miniPlayerTitle = ViewBindings.findChildViewById(rootView, id);
            if (miniPlayerTitle == null) {
                break missingId;
            }
            id = R.id.miniPlayerSubTitle;
            TextView miniPlayerSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (miniPlayerSubTitle == null) {
                break missingId;
            }
            id = R.id.btnPlayPause;
            ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayPause == null) {
                break missingId;
            }
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.loader;
            // A ProgressBar here, while driver_mode and favorite_page bind a
            // CircularProgressIndicator under the same R.id.loader, so the same id maps to
            // different view classes in different layouts.
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // The root cast throws ClassCastException unless the layout root is a
            // ConstraintLayout.
            return new FragmentMiniPlayerBinding((ConstraintLayout) rootView, image, miniPlayerTitle,
                    miniPlayerSubTitle, btnPlayPause, btnClose, loader);
        }
        // Example: if btnClose is absent, id holds R.id.btnClose at the break and the loader is
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
