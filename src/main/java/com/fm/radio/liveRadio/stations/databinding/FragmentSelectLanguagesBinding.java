/*
 * Binds fragment_select_languages: a LinearLayout root with a toolbar and a RecyclerView. Both
 * inflate overloads end in bind, which resolves the two children in order and fails with a
 * NullPointerException naming the first absent one.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import binding.PageBinding;
import com.fm.radio.liveRadio.stations.R;

/**
 * The views of fragment_select_languages.xml the code uses; getRoot returns its LinearLayout.
 */
public final class FragmentSelectLanguagesBinding implements PageBinding {
    /**
     * Private and reached only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar selectToolbar;

    @NonNull
    public final RecyclerView localeRecycler;

    private FragmentSelectLanguagesBinding(@NonNull LinearLayout rootView, @NonNull Toolbar selectToolbar, @NonNull RecyclerView localeRecycler) {
        this.rootView = rootView;
        this.selectToolbar = selectToolbar;
        this.localeRecycler = localeRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectLanguagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout root is inflated unattached so bind can cast it. The parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_select_languages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectLanguagesBinding bind(@NonNull View rootView) {
        // Set before each lookup so a failed one leaves its id here for the message.
        int id;
        // A break jumps straight to the throw, skipping the constructor.
        missingId: {
            id = R.id.selectToolbar;
            Toolbar selectToolbar = ViewBindings.findChildViewById(rootView, id);
            if (selectToolbar == null) {
                break missingId;
            }

            id = R.id.localeRecycler;
            RecyclerView localeRecycler = ViewBindings.findChildViewById(rootView, id);
            if (localeRecycler == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentSelectLanguagesBinding((LinearLayout) rootView, selectToolbar, localeRecycler);
        }
        // Example: if localeRecycler is missing, the toolbar found first is dropped and the
        // message ends with localeRecycler's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
