/*
 * Gathers the views of a main screen: a header image, heading and subtitle texts, another text
 * view, a RecyclerView, and nested loader, retry and no-connection bindings. The constructor only
 * assigns its arguments. getRoot returns the ConstraintLayout passed as root, while the first
 * parameter, rootView, is kept separately as contentView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.PageBinding;

public final class MainScreenBinding implements PageBinding {

    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final TextView textView;
    public final RetryBinding retryLayout;
    public final LoaderContentBinding loaderLayout;
    public final NoConnectionBinding noConnectionLayout;
    public final TextView headingText;
    public final ImageView headerImage;
    public final TextView subtitleText;
    /**
     * Holds the constructor's rootView argument, which is a different view from the one getRoot
     * returns.
     */
    public final View contentView;

    /**
     * Parameter order differs from field order, and rootView is not the root: it is stored in
     * contentView, while the root argument is what getRoot returns. Swapping the two changes which
     * view getRoot returns.
     */
    public MainScreenBinding(@NonNull View rootView,
                             @NonNull ImageView headerImage,
                             @NonNull TextView textView,
                             @NonNull TextView headingText,
                             @NonNull TextView subtitleText,
                             @NonNull ConstraintLayout root,
                             @NonNull RecyclerView recyclerView,
                             @NonNull RetryBinding retryLayout,
                             @NonNull LoaderContentBinding loaderLayout,
                             @NonNull NoConnectionBinding noConnectionLayout) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.retryLayout = retryLayout;
        this.loaderLayout = loaderLayout;
        this.noConnectionLayout = noConnectionLayout;
        this.headingText = headingText;
        this.headerImage = headerImage;
        this.subtitleText = subtitleText;
        this.contentView = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
