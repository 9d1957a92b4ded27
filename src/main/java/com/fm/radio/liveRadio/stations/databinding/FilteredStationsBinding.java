/*
 * Binds filtered_stations, resolving seven child views by id and casting its root to
 * ConstraintLayout. Two of them are not kept as found: the noInternet and internet_lost views go
 * to NoConnectionBinding.bind and RetryBinding.bind, and the bindings those return are stored.
 * Both inflate overloads funnel into bind, so a missing view throws on either path.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fm.radio.liveRadio.stations.R;

import app.databinding.NoConnectionBinding;
import app.databinding.RetryBinding;
import binding.PageBinding;

/**
 * filtered_stations: the stations or podcasts of one language, genre or category, under a toolbar.
 */
public final class FilteredStationsBinding implements PageBinding {

    public final ConstraintLayout root;
    public final RecyclerView rvFilteredStations;
    public final Toolbar stationsToolbar;
    /**
     * Typed only as View, so the lookup under R.id.loader accepts any view class.
     */
    public final View loader;
    public final TextView textViewSubtext;
    /**
     * These two hold nested bindings rather than views, and their inner views are reached through
     * them.
     */
    public final NoConnectionBinding noInternet;
    public final RetryBinding internetLost;
    public final View space;

    private FilteredStationsBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView rvFilteredStations,
            @NonNull Toolbar stationsToolbar, @NonNull View loader, @NonNull TextView textViewSubtext,
            @NonNull NoConnectionBinding noInternet, @NonNull RetryBinding internetLost, @NonNull View space) {
        this.root = root;
        this.rvFilteredStations = rvFilteredStations;
        this.stationsToolbar = stationsToolbar;
        this.loader = loader;
        this.textViewSubtext = textViewSubtext;
        this.noInternet = noInternet;
        this.internetLost = internetLost;
        this.space = space;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FilteredStationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilteredStationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Kept unattached during inflation so the returned view is the layout root bind casts.
        // When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.filtered_stations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilteredStationsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvFilteredStations;
            RecyclerView rvFilteredStations = ViewBindings.findChildViewById(rootView, id);
            if (rvFilteredStations == null) break missingId;
            id = R.id.stationsToolbar;
            Toolbar stationsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (stationsToolbar == null) break missingId;
            id = R.id.loader;
            View loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) break missingId;
            id = R.id.textViewSubtext;
            TextView textViewSubtext = ViewBindings.findChildViewById(rootView, id);
            if (textViewSubtext == null) break missingId;
            // Found as a plain View and wrapped only after every lookup has passed, so a later
            // missing id is reported before either nested bind runs.
            id = R.id.noInternet;
            View noInternet = ViewBindings.findChildViewById(rootView, id);
            if (noInternet == null) break missingId;
            // The layout id is internet_lost while the field is internetLost. Renaming the id in
            // the layout means changing this reference, not the field.
            id = R.id.internet_lost;
            View internetLost = ViewBindings.findChildViewById(rootView, id);
            if (internetLost == null) break missingId;
            id = R.id.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) break missingId;
            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new FilteredStationsBinding((ConstraintLayout) rootView, rvFilteredStations, stationsToolbar,
                    loader, textViewSubtext, NoConnectionBinding.bind(noInternet), RetryBinding.bind(internetLost),
                    space);
        }
        // Example: with space missing, id is R.id.space at the break, so the message carries its
        // resource name and no binding, nested ones included, is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
