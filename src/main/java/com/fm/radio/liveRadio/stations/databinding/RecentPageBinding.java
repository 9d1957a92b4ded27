/*
 * Holds the recent_page views: the list and three placeholder views. inflate inflates the layout
 * and passes its root to bind, which looks each child up by id and hands the results to the
 * private constructor in one expression.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import binding.PageBinding;
import com.fm.radio.liveRadio.stations.R;

/**
 * Binding of recent_page: the list and the group of placeholder views shown when it is empty.
 */
public final class RecentPageBinding implements PageBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recentRV;

    /**
     * Kept as plain View; RecentPage only sets the visibility of these three, showing them
     * together when the list is empty and hiding them otherwise.
     */
    @NonNull
    public final View recentsListPlaceholder;

    @NonNull
    public final View recentsListPlaceholderText;

    @NonNull
    public final View recentsListPlaceholderSubText;

    private RecentPageBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recentRV, @NonNull View placeholder,
            @NonNull View placeholderText, @NonNull View placeholderSubText) {
        this.root = rootView;
        this.recentRV = recentRV;
        this.recentsListPlaceholder = placeholder;
        this.recentsListPlaceholderText = placeholderText;
        this.recentsListPlaceholderSubText = placeholderSubText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecentPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecentPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies the root's layout params; attaching is done separately
        // so bind gets the layout's own root.
        View root = inflater.inflate(R.layout.recent_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecentPageBinding bind(@NonNull View rootView) {
        // The cast requires recent_page's root to be a ConstraintLayout; any other root fails with
        // a ClassCastException.
        return new RecentPageBinding((ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.recentRV),
                ViewBindings.findChildViewById(rootView, R.id.recentsListPlaceholder),
                ViewBindings.findChildViewById(rootView, R.id.recentsListPlaceholderText),
                ViewBindings.findChildViewById(rootView, R.id.recentsListPlaceholderSubText));
    }
}
