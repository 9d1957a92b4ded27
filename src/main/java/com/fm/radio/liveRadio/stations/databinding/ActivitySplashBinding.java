/*
 * Wraps the inflated splash layout so callers reach its root and its nav host as fields instead of
 * searching for them. inflate builds the view and passes it to bind, which needs no lookup because
 * the root view is the nav host itself.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fm.radio.liveRadio.stations.R;

/**
 * activity_splash.xml: the splash NavHostFragment (splash_graph), which is also the root.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    /**
     * Holds the same object as rootView, since bind passes the one root view for both.
     */
    @NonNull
    public final FragmentContainerView splashNavHostFragment;

    private ActivitySplashBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView splashNavHostFragment) {
        this.rootView = rootView;
        this.splashNavHostFragment = splashNavHostFragment;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the view is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout params while attaching is left to the next
        // step; attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // A root of any other view class makes the cast throw ClassCastException.
        return new ActivitySplashBinding((FragmentContainerView) rootView, (FragmentContainerView) rootView);
    }
}
