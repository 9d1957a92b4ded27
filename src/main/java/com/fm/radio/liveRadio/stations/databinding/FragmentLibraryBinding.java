/*
 * Binds fragment_library: a LinearLayout root holding a toolbar, a TabLayout and a ViewPager, all
 * three required. Either inflate overload inflates the layout and passes its root to bind, which
 * resolves the children in order and either builds the binding or fails with a
 * NullPointerException.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import binding.PageBinding;
import com.fm.radio.liveRadio.stations.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of fragment_library.
 */
public final class FragmentLibraryBinding implements PageBinding {

    @NonNull
    public final LinearLayout root;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager tabsViewPager;

    private FragmentLibraryBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TabLayout tabLayout, @NonNull ViewPager tabsViewPager) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.tabsViewPager = tabsViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the layout root itself for bind. A null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.fragment_library, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view in turn and names the first one the layout lacks. */
    @NonNull
    public static FragmentLibraryBinding bind(@NonNull View rootView) {
        // Set before each lookup so the throw below can name whichever view was absent.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tabsViewPager;
            ViewPager tabsViewPager = ViewBindings.findChildViewById(rootView, id);
            if (tabsViewPager == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if fragment_library's root is not a
            // LinearLayout.
            return new FragmentLibraryBinding((LinearLayout) rootView, toolbar, tabLayout, tabsViewPager);
        }
        // Example: if tabLayout is missing, the toolbar already found is dropped and the message
        // carries R.id.tabLayout's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
