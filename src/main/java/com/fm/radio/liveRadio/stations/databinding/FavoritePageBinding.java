/*
 * Builds a binding for favorite_page from an inflated root. The inflate overloads create the view
 * and optionally add it to a parent, then both go through bind, which resolves eight child views
 * by id and casts the root. A layout missing any of them makes bind throw instead of returning a
 * binding with null fields, so every public field is non-null once construction succeeds. The
 * binding holds only view references and keeps no other state.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import binding.PageBinding;
import com.fm.radio.liveRadio.stations.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding of favorite_page.
 */
public final class FavoritePageBinding implements PageBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout smallNativeAd;
    @NonNull
    public final RecyclerView favoriteRV;
    /**
     * A plain View, so a view of any class with this id passes the lookup.
     */
    @NonNull
    public final View space;
    @NonNull
    public final ImageView favouritesListPlaceholder;
    @NonNull
    public final TextView favouritesListPlaceholderText;
    @NonNull
    public final TextView fovouritesListPlaceholderSubText;
    @NonNull
    public final CircularProgressIndicator loader;

    private FavoritePageBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull FrameLayout smallNativeAd, @NonNull RecyclerView favoriteRV, @NonNull View space, @NonNull ImageView favouritesListPlaceholder, @NonNull TextView favouritesListPlaceholderText, @NonNull TextView fovouritesListPlaceholderSubText, @NonNull CircularProgressIndicator loader) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.smallNativeAd = smallNativeAd;
        this.favoriteRV = favoriteRV;
        this.space = space;
        this.favouritesListPlaceholder = favouritesListPlaceholder;
        this.favouritesListPlaceholderText = favouritesListPlaceholderText;
        this.fovouritesListPlaceholderSubText = fovouritesListPlaceholderSubText;
        this.loader = loader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FavoritePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoritePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout root itself, which bind needs to cast. Passing
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.favorite_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view in turn and names the first one the layout lacks. */
    @NonNull
    public static FavoritePageBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a failed lookup breaks out of the block it still
        // names the missing view.
        int id;
        // A break from this labelled block skips the return and lands on the throw below. The
        // block ends in a return, so the throw runs only after a break.
        missingId: {
            id = R.id.toolbar;
            // findChildViewById is generic, so the cast to Toolbar happens at this assignment: a
            // view of another class under this id throws ClassCastException before the null check.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.smallNativeAd;
            FrameLayout smallNativeAd = ViewBindings.findChildViewById(rootView, id);
            if (smallNativeAd == null) {
                break missingId;
            }
            id = R.id.favoriteRV;
            RecyclerView favoriteRV = ViewBindings.findChildViewById(rootView, id);
            if (favoriteRV == null) {
                break missingId;
            }
            id = R.id.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }
            id = R.id.favouritesListPlaceholder;
            ImageView favouritesListPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (favouritesListPlaceholder == null) {
                break missingId;
            }
            id = R.id.favouritesListPlaceholderText;
            TextView favouritesListPlaceholderText = ViewBindings.findChildViewById(rootView, id);
            if (favouritesListPlaceholderText == null) {
                break missingId;
            }
            id = R.id.fovouritesListPlaceholderSubText;
            TextView fovouritesListPlaceholderSubText = ViewBindings.findChildViewById(rootView, id);
            if (fovouritesListPlaceholderSubText == null) {
                break missingId;
            }
            id = R.id.loader;
            CircularProgressIndicator loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeed. The root cast throws ClassCastException
            // if favorite_page's root is not a ConstraintLayout.
            return new FavoritePageBinding((ConstraintLayout) rootView, toolbar, smallNativeAd, favoriteRV, space, favouritesListPlaceholder, favouritesListPlaceholderText, fovouritesListPlaceholderSubText, loader);
        }
        // Example: if favoriteRV is absent, id still equals R.id.favoriteRV, so the message ends
        // with that id's full resource name in the package:type/entry form that getResourceName
        // returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
