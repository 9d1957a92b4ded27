/*
 * Bundles the views of a screen with a toolbar, a RecyclerView, an image with title and subtitle
 * texts, a bottom ConstraintLayout, a FrameLayout and a divider view. The constructor stores each
 * argument unchanged and does no lookup of its own. getRoot returns the outer ConstraintLayout, so
 * callers use the fields to reach the inner views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.PageBinding;

public final class ToolbarListBinding implements PageBinding {

    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ConstraintLayout bottomLayout;
    public final FrameLayout frameLayout;
    public final View dividerView;
    public final Toolbar toolbar;

    /**
     * Arguments map one-to-one onto the same-named fields, with rootView stored as root. Passing
     * them in the wrong order still compiles wherever the types match, as with the two TextViews.
     */
    public ToolbarListBinding(@NonNull ConstraintLayout rootView,
                              @NonNull RecyclerView recyclerView,
                              @NonNull ImageView imageView,
                              @NonNull TextView titleText,
                              @NonNull TextView subtitleText,
                              @NonNull ConstraintLayout bottomLayout,
                              @NonNull FrameLayout frameLayout,
                              @NonNull View dividerView,
                              @NonNull Toolbar toolbar) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bottomLayout = bottomLayout;
        this.frameLayout = frameLayout;
        this.dividerView = dividerView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
