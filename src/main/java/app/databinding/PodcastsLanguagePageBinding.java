/*
 * Inflates or wraps the podcasts_language_page layout and holds its views as final fields. Both
 * inflate methods end in bind. bind finds each required view under the root by id and wraps the
 * loader, noInternet and internet_lost includes in their own bindings. It calls the private
 * constructor only when every lookup succeeds; otherwise it throws, naming the first id it could
 * not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import binding.PageBinding;
import com.fm.radio.liveRadio.stations.R;

/**
 * Binding of podcasts_language_page (podcast Language tab).
 */
public final class PodcastsLanguagePageBinding implements PageBinding {

    /**
     * The inflated root, cast to ConstraintLayout in bind; getRoot hands back this same object.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView languagesTitle;
    @NonNull
    public final RecyclerView languagesRV;
    @NonNull
    public final View space;
    /**
     * The three include bindings are built by passing the view found under each include's id to
     * that binding's own bind. Their fields therefore reach only into that include, not into this
     * page's root.
     */
    @NonNull
    public final LoaderLayoutBinding loader;
    @NonNull
    public final NoConnectionBinding noInternet;
    @NonNull
    public final RetryBinding internetLost;
    @NonNull
    public final ImageView podcastsListPlaceholder;
    @NonNull
    public final TextView podcastsListPlaceholderText;
    @NonNull
    public final TextView podcastListPlaceholderSubText;

    /**
     * Private, so bind is the only way to create an instance, and it runs only after every view
     * was found non-null.
     */
    private PodcastsLanguagePageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView languagesTitle, @NonNull RecyclerView languagesRV, @NonNull View space, @NonNull LoaderLayoutBinding loader, @NonNull NoConnectionBinding noInternet, @NonNull RetryBinding internetLost, @NonNull ImageView podcastsListPlaceholder, @NonNull TextView podcastsListPlaceholderText, @NonNull TextView podcastListPlaceholderSubText) {
        this.root = rootView;
        this.languagesTitle = languagesTitle;
        this.languagesRV = languagesRV;
        this.space = space;
        this.loader = loader;
        this.noInternet = noInternet;
        this.internetLost = internetLost;
        this.podcastsListPlaceholder = podcastsListPlaceholder;
        this.podcastsListPlaceholderText = podcastsListPlaceholderText;
        this.podcastListPlaceholderSubText = podcastListPlaceholderSubText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PodcastsLanguagePageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodcastsLanguagePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attachToRoot is false, so the root's layout_ attributes become
        // params for that parent while the call still returns the root itself. With true it would
        // return the parent, and bind would search and cast the wrong view. Attaching is therefore
        // done by hand below.
        View root = inflater.inflate(R.layout.podcasts_language_page, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view in turn and names the first one the layout lacks. */
    @NonNull
    public static PodcastsLanguagePageBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When a lookup returns null, the break leaves it
        // on that id, which the message after the block names.
        int id;
        // Breaking out of this labeled block skips the return and lands on the error path, so each
        // lookup needs only one null check. The order decides which id is reported: if both space
        // and loader are absent, space is named because it is tried first.
        missingId: {
            id = R.id.languagesTitle;
            // findChildViewById searches below the root and returns null when no view has the id.
            // A view of another class under the id fails with ClassCastException at this typed
            // assignment.
            TextView languagesTitle = ViewBindings.findChildViewById(rootView, id);
            if (languagesTitle == null) {
                break missingId;
            }
            id = R.id.languagesRV;
            RecyclerView languagesRV = ViewBindings.findChildViewById(rootView, id);
            if (languagesRV == null) {
                break missingId;
            }
            id = R.id.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }
            id = R.id.loader;
            View loaderView = ViewBindings.findChildViewById(rootView, id);
            if (loaderView == null) {
                break missingId;
            }
            // Reached only after loaderView proved non-null, so the include binding is never given
            // null.
            LoaderLayoutBinding loader = LoaderLayoutBinding.bind(loaderView);
            id = R.id.noInternet;
            View noInternetView = ViewBindings.findChildViewById(rootView, id);
            if (noInternetView == null) {
                break missingId;
            }
            NoConnectionBinding noInternet = NoConnectionBinding.bind(noInternetView);
            // The layout id is internet_lost while the field is internetLost.
            id = R.id.internet_lost;
            View internetLostView = ViewBindings.findChildViewById(rootView, id);
            if (internetLostView == null) {
                break missingId;
            }
            RetryBinding internetLost = RetryBinding.bind(internetLostView);
            id = R.id.podcastsListPlaceholder;
            ImageView podcastsListPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (podcastsListPlaceholder == null) {
                break missingId;
            }
            id = R.id.podcastsListPlaceholderText;
            TextView podcastsListPlaceholderText = ViewBindings.findChildViewById(rootView, id);
            if (podcastsListPlaceholderText == null) {
                break missingId;
            }
            id = R.id.podcastListPlaceholderSubText;
            TextView podcastListPlaceholderSubText = ViewBindings.findChildViewById(rootView, id);
            if (podcastListPlaceholderSubText == null) {
                break missingId;
            }
            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here, even after every lookup passed.
            return new PodcastsLanguagePageBinding((ConstraintLayout) rootView, languagesTitle, languagesRV, space, loader, noInternet, internetLost, podcastsListPlaceholder, podcastsListPlaceholderText, podcastListPlaceholderSubText);
        }
        // getResourceName turns the numeric id into its full package:id/entry name; a missing
        // list, for example, gives a name ending in id/languagesRV.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
