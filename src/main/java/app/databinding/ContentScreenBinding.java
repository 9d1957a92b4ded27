/*
 * Bundles the views of a screen built from a toolbar with a title, a RecyclerView, a content
 * layout, a plain content view and two nested bindings for the retry and no-connection layouts.
 * The nested ones are kept as binding objects rather than bare views, so their own fields stay
 * reachable. The constructor stores each argument unchanged, and getRoot returns the outer
 * ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.PageBinding;

public final class ContentScreenBinding implements PageBinding {

    public final ConstraintLayout root;
    /**
     * Kept as a binding, so reach its view through retryLayout.getRoot() and its button through
     * retryLayout.retryButton.
     */
    public final RetryBinding retryLayout;
    public final ConstraintLayout contentLayout;
    public final NoConnectionBinding noConnectionLayout;
    public final RecyclerView recyclerView;
    public final View contentView;
    public final Toolbar toolbar;
    public final TextView titleText;

    public ContentScreenBinding(@NonNull ConstraintLayout rootView,
                                @NonNull RetryBinding retryLayout,
                                @NonNull ConstraintLayout contentLayout,
                                @NonNull NoConnectionBinding noConnectionLayout,
                                @NonNull RecyclerView recyclerView,
                                @NonNull View contentView,
                                @NonNull Toolbar toolbar,
                                @NonNull TextView titleText) {
        this.root = rootView;
        this.retryLayout = retryLayout;
        this.contentLayout = contentLayout;
        this.noConnectionLayout = noConnectionLayout;
        this.recyclerView = recyclerView;
        this.contentView = contentView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
