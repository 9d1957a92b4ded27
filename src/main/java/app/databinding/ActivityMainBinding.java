/*
 * Holds the main activity's views as plain public fields that the caller fills in. No lookup or
 * null check happens here, and getRoot returns the CoordinatorLayout passed as rootView. Only six
 * views come through the constructor; measuredView is not a seventh one but a second name for one
 * of them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of activity_main that MainActivity looks up itself. measuredView is the card holding the
 * bottom navigation, whose height the player panel's margin follows.
 */
public final class ActivityMainBinding implements ViewBinding {

    public final CoordinatorLayout root;
    public final MaterialCardView bottomNavContainer;
    public final BottomNavigationView bottomNavigation;
    public final FrameLayout playerFragmentContainer;
    public final FrameLayout slidingPanel;
    public final FrameLayout smallNativeAdJustForSize;
    /**
     * Has no constructor parameter of its own; it is filled from bottomNavContainer.
     */
    public final View measuredView;

    public ActivityMainBinding(@NonNull CoordinatorLayout rootView,
                               @NonNull MaterialCardView bottomNavContainer,
                               @NonNull BottomNavigationView bottomNavigation,
                               @NonNull FrameLayout playerFragmentContainer,
                               @NonNull FrameLayout slidingPanel,
                               @NonNull FrameLayout smallNativeAdJustForSize) {
        this.root = rootView;
        this.bottomNavContainer = bottomNavContainer;
        this.bottomNavigation = bottomNavigation;
        this.playerFragmentContainer = playerFragmentContainer;
        this.slidingPanel = slidingPanel;
        this.smallNativeAdJustForSize = smallNativeAdJustForSize;
        // Both fields point at the same MaterialCardView, so measuring either one gives the same
        // height.
        this.measuredView = bottomNavContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }
}
