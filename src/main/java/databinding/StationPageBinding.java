/*
 * Holds typed references to the station page's views and implements PageBinding, the bound of the
 * fragment bases' VB type, so a station fragment can use it through them. The path runs from
 * inflate to bind to the private constructor. bind looks up nine children of the root by id, stops
 * at the first one missing, and binds the three included layouts only after all are found.
 */
package databinding;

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

import com.fm.radio.liveRadio.stations.R;

import app.databinding.LoaderLayoutBinding;
import app.databinding.NoConnectionBinding;
import app.databinding.RetryBinding;
import binding.PageBinding;

/**
 * The views of station_page: the list with its title, the loader, the no-internet and connection-lost
 * panels, the empty-list placeholder and the space kept for the mini player.
 */
public final class StationPageBinding implements PageBinding {

    /**
     * This is the same object getRoot returns, though getRoot exposes it only as a View.
     */
    public final ConstraintLayout root;
    public final TextView stationRVTitle;
    public final RecyclerView stationsRV;
    /**
     * These are nested bindings for included layouts, and their inner views are reached through
     * them rather than through this class.
     */
    public final LoaderLayoutBinding loader;
    public final NoConnectionBinding noInternet;
    public final RetryBinding internetLost;
    public final ImageView stationsListPlaceholder;
    public final TextView stationsListPlaceholderText;
    public final TextView stationsListPlaceholderSubText;
    public final View space;

    /**
     * The constructor is reachable only from bind, so a built instance never holds a null view.
     */
    private StationPageBinding(@NonNull ConstraintLayout root, @NonNull TextView stationRVTitle, @NonNull RecyclerView stationsRV,
            @NonNull LoaderLayoutBinding loader, @NonNull NoConnectionBinding noInternet,
            @NonNull RetryBinding internetLost, @NonNull ImageView stationsListPlaceholder,
            @NonNull TextView stationsListPlaceholderText, @NonNull TextView stationsListPlaceholderSubText,
            @NonNull View space) {
        this.root = root;
        this.stationRVTitle = stationRVTitle;
        this.stationsRV = stationsRV;
        this.loader = loader;
        this.noInternet = noInternet;
        this.internetLost = internetLost;
        this.stationsListPlaceholder = stationsListPlaceholder;
        this.stationsListPlaceholderText = stationsListPlaceholderText;
        this.stationsListPlaceholderSubText = stationsListPlaceholderSubText;
        this.space = space;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static StationPageBinding inflate(@NonNull LayoutInflater inflater) {
        // This delegates with no parent and no attach, so the caller adds the root to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StationPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater, so a given parent only supplies layout
        // params here.
        View root = inflater.inflate(R.layout.station_page, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StationPageBinding bind(@NonNull View rootView) {
        // id holds each lookup's id as it runs, so the code after the block knows which one
        // failed.
        int id;
        missingId: {
            id = R.id.stationRVTitle;
            TextView stationRVTitle = ViewBindings.findChildViewById(rootView, id);
            if (stationRVTitle == null) break missingId;
            id = R.id.stationsRV;
            RecyclerView stationsRV = ViewBindings.findChildViewById(rootView, id);
            if (stationsRV == null) break missingId;
            id = R.id.loader;
            // This is fetched as a View because the binding for this include is built from it
            // later, in the return.
            View loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) break missingId;
            id = R.id.noInternet;
            View noInternet = ViewBindings.findChildViewById(rootView, id);
            if (noInternet == null) break missingId;
            id = R.id.internet_lost;
            View internetLost = ViewBindings.findChildViewById(rootView, id);
            if (internetLost == null) break missingId;
            id = R.id.stationsListPlaceholder;
            ImageView stationsListPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (stationsListPlaceholder == null) break missingId;
            id = R.id.stationsListPlaceholderText;
            TextView stationsListPlaceholderText = ViewBindings.findChildViewById(rootView, id);
            if (stationsListPlaceholderText == null) break missingId;
            id = R.id.stationsListPlaceholderSubText;
            TextView stationsListPlaceholderSubText = ViewBindings.findChildViewById(rootView, id);
            if (stationsListPlaceholderSubText == null) break missingId;
            id = R.id.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) break missingId;
            // rootView must be the ConstraintLayout at the layout's root for this cast to succeed.
            return new StationPageBinding((ConstraintLayout) rootView, stationRVTitle, stationsRV,
                    LoaderLayoutBinding.bind(loader), NoConnectionBinding.bind(noInternet),
                    RetryBinding.bind(internetLost), stationsListPlaceholder, stationsListPlaceholderText,
                    stationsListPlaceholderSubText, space);
        }
        // Example: if stationsRV is missing, the second lookup breaks with id still holding
        // stationsRV's id, and the exception names it. loader and the later views are never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
