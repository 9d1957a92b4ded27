/*
 * Binds feedback_page's root LinearLayout and five child views, reached through either inflate
 * overload or directly through bind. The lookups run in a fixed order and stop at the first
 * missing id, which becomes the exception message. On success every field refers to a view inside
 * the given root.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import binding.PageBinding;
import com.fm.radio.liveRadio.stations.R;

/**
 * The views of feedback_page.xml the code uses; getRoot returns its LinearLayout.
 */
public final class FeedbackPageBinding implements PageBinding {
    /**
     * Private, unlike the child fields. Callers reach it through getRoot, which returns it typed
     * as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar fbToolbar;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final RecyclerView rvFeedback;

    @NonNull
    public final EditText textBox;

    @NonNull
    public final Button btnSubmit;

    private FeedbackPageBinding(@NonNull LinearLayout rootView, @NonNull Toolbar fbToolbar, @NonNull ScrollView scrollView, @NonNull RecyclerView rvFeedback, @NonNull EditText textBox, @NonNull Button btnSubmit) {
        this.rootView = rootView;
        this.fbToolbar = fbToolbar;
        this.scrollView = scrollView;
        this.rvFeedback = rvFeedback;
        this.textBox = textBox;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout's own root is what bind gets. The caller must give a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.feedback_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackPageBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so when a lookup fails it holds exactly the id that was
        // missing.
        int id;
        // Any break jumps past the return to the throw, and the views already found are discarded.
        missingId: {
            id = R.id.fbToolbar;
            Toolbar fbToolbar = ViewBindings.findChildViewById(rootView, id);
            if (fbToolbar == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.rvFeedback;
            RecyclerView rvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (rvFeedback == null) {
                break missingId;
            }

            id = R.id.textBox;
            EditText textBox = ViewBindings.findChildViewById(rootView, id);
            if (textBox == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless feedback_page's root is a
            // LinearLayout.
            return new FeedbackPageBinding((LinearLayout) rootView, fbToolbar, scrollView, rvFeedback, textBox, btnSubmit);
        }
        // If both textBox and btnSubmit are absent, only textBox is reported, because its lookup
        // runs first and breaks out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
