/*
 * Gives the podcast category page typed access to its title, list, spacer, state views and
 * placeholders. inflate creates the layout and passes its root to bind, which finds each child by
 * ID and wraps the three included state layouts in their own bindings before building the object.
 * Nothing is built unless every lookup succeeds, so a constructed instance has no null fields.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import app.databinding.LoaderLayoutBinding;
import app.databinding.NoConnectionBinding;
import app.databinding.RetryBinding;
import binding.PageBinding;
import com.fm.radio.liveRadio.stations.R;

/**
 * Binding of category_page (podcast Category tab).
 */
public final class CategoryPageBinding implements PageBinding {

    /**
     * The layout's top-level ConstraintLayout, returned by getRoot; bind casts the given root to
     * this type rather than looking it up.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView categoriesTitle;
    @NonNull
    public final RecyclerView categoriesRV;
    @NonNull
    public final View space;
    /**
     * loader, noInternet and internetLost are bindings of included layouts, not views; their own
     * children are reached through them.
     */
    @NonNull
    public final LoaderLayoutBinding loader;
    @NonNull
    public final NoConnectionBinding noInternet;
    @NonNull
    public final RetryBinding internetLost;
    @NonNull
    public final ImageView podcastsListPlaceholder;
    @NonNull
    public final TextView podcastsListPlaceholderText;
    @NonNull
    public final TextView podcastListPlaceholderSubText;

    /**
     * Private, so instances come only from bind, once all nine lookups have succeeded.
     */
    private CategoryPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView categoriesTitle, @NonNull RecyclerView categoriesRV, @NonNull View space, @NonNull LoaderLayoutBinding loader, @NonNull NoConnectionBinding noInternet, @NonNull RetryBinding internetLost, @NonNull ImageView podcastsListPlaceholder, @NonNull TextView podcastsListPlaceholderText, @NonNull TextView podcastListPlaceholderSubText) {
        this.root = rootView;
        this.categoriesTitle = categoriesTitle;
        this.categoriesRV = categoriesRV;
        this.space = space;
        this.loader = loader;
        this.noInternet = noInternet;
        this.internetLost = internetLost;
        this.podcastsListPlaceholder = podcastsListPlaceholder;
        this.podcastsListPlaceholderText = podcastsListPlaceholderText;
        this.podcastListPlaceholderSubText = podcastListPlaceholderSubText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CategoryPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout params only; with attachToParent true the
        // parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.category_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view in turn and names the first one the layout lacks. */
    @NonNull
    public static CategoryPageBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the ID that
        // failed and can be named below.
        int id;
        // Each break leaves the block early, skipping the return; reaching the return means every
        // lookup found its view.
        missingId: {
            id = R.id.categoriesTitle;
            TextView categoriesTitle = ViewBindings.findChildViewById(rootView, id);
            if (categoriesTitle == null) {
                break missingId;
            }
            id = R.id.categoriesRV;
            RecyclerView categoriesRV = ViewBindings.findChildViewById(rootView, id);
            if (categoriesRV == null) {
                break missingId;
            }
            id = R.id.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }
            id = R.id.loader;
            // The included loader is found as a plain View and wrapped only after the null check,
            // so a missing include is reported by this binding's own error.
            View loaderView = ViewBindings.findChildViewById(rootView, id);
            if (loaderView == null) {
                break missingId;
            }
            LoaderLayoutBinding loader = LoaderLayoutBinding.bind(loaderView);
            id = R.id.noInternet;
            View noInternetView = ViewBindings.findChildViewById(rootView, id);
            if (noInternetView == null) {
                break missingId;
            }
            NoConnectionBinding noInternet = NoConnectionBinding.bind(noInternetView);
            // The resource ID is internet_lost while the field is internetLost; renaming the ID in
            // the layout means changing this line too.
            id = R.id.internet_lost;
            View internetLostView = ViewBindings.findChildViewById(rootView, id);
            if (internetLostView == null) {
                break missingId;
            }
            RetryBinding internetLost = RetryBinding.bind(internetLostView);
            // For example, if only podcastListPlaceholderSubText is absent, the first eight
            // lookups pass and the error names that last ID.
            id = R.id.podcastsListPlaceholder;
            ImageView podcastsListPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (podcastsListPlaceholder == null) {
                break missingId;
            }
            id = R.id.podcastsListPlaceholderText;
            TextView podcastsListPlaceholderText = ViewBindings.findChildViewById(rootView, id);
            if (podcastsListPlaceholderText == null) {
                break missingId;
            }
            id = R.id.podcastListPlaceholderSubText;
            TextView podcastListPlaceholderSubText = ViewBindings.findChildViewById(rootView, id);
            if (podcastListPlaceholderSubText == null) {
                break missingId;
            }
            // A layout whose top element is not a ConstraintLayout throws ClassCastException here
            // instead of the missing-view error.
            return new CategoryPageBinding((ConstraintLayout) rootView, categoriesTitle, categoriesRV, space, loader, noInternet, internetLost, podcastsListPlaceholder, podcastsListPlaceholderText, podcastListPlaceholderSubText);
        }
        // getResourceName gives the name in package:type/entry form, so the message ends in id/
        // followed by the missing view's entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
