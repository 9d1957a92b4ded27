/*
 * Wraps the inflated downloads_page root in a binding without looking up any child views. Both
 * inflate overloads end in bind, which only casts the root to ConstraintLayout.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import binding.PageBinding;
import com.fm.radio.liveRadio.stations.R;

/**
 * Binding of downloads_page; the page uses only its root.
 */
public final class DownloadsPageBinding implements PageBinding {

    @NonNull
    public final ConstraintLayout root;

    private DownloadsPageBinding(@NonNull ConstraintLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DownloadsPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadsPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root rather than the
        // parent, so bind receives the view it casts. When attachToParent is true, parent must be
        // non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.downloads_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadsPageBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new DownloadsPageBinding((ConstraintLayout) rootView);
    }
}
