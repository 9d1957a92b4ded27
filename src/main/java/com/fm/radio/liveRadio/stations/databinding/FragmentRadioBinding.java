/*
 * Binds fragment_radio: a LinearLayout root with a toolbar, a TabLayout, a ViewPager and an ad
 * FrameLayout, all required. Both inflate overloads hand the inflated root to bind, which looks
 * the four children up in that order. A missing child stops bind with a NullPointerException
 * naming its id, so no binding exists with a null field.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fm.radio.liveRadio.stations.R;
import com.google.android.material.tabs.TabLayout;

import binding.PageBinding;

/**
 * fragment_radio: the Radio tab's toolbar, its tabs with their pager and the small ad slot.
 */
public final class FragmentRadioBinding implements PageBinding {

    public final LinearLayout root;
    public final Toolbar toolbarRadio;
    public final TabLayout tabLayout;
    public final ViewPager tabsViewPager;
    public final FrameLayout smallNativeAd;

    private FragmentRadioBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbarRadio,
            @NonNull TabLayout tabLayout, @NonNull ViewPager tabsViewPager, @NonNull FrameLayout smallNativeAd) {
        this.root = root;
        this.toolbarRadio = toolbarRadio;
        this.tabLayout = tabLayout;
        this.tabsViewPager = tabsViewPager;
        this.smallNativeAd = smallNativeAd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind gets the layout root. Passing true for attachToParent with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_radio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRadioBinding bind(@NonNull View rootView) {
        // Holds the last id tried, which the throw below reports.
        int id;
        missingId: {
            id = R.id.toolbarRadio;
            Toolbar toolbarRadio = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRadio == null) break missingId;
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) break missingId;
            id = R.id.tabsViewPager;
            ViewPager tabsViewPager = ViewBindings.findChildViewById(rootView, id);
            if (tabsViewPager == null) break missingId;
            // The ad slot is required like the others, so a layout without it fails bind.
            id = R.id.smallNativeAd;
            FrameLayout smallNativeAd = ViewBindings.findChildViewById(rootView, id);
            if (smallNativeAd == null) break missingId;
            // Throws ClassCastException if fragment_radio's root is not a LinearLayout.
            return new FragmentRadioBinding((LinearLayout) rootView, toolbarRadio, tabLayout, tabsViewPager,
                    smallNativeAd);
        }
        // Example: with tabsViewPager absent, the lookup for smallNativeAd never runs and the
        // message names tabsViewPager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
