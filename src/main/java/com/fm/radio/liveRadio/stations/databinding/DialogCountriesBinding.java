/*
 * Gives the country dialog code typed access to its list and its two buttons. inflate builds the
 * layout and passes its root to bind, which looks up the RecyclerView, then the cancel and okay
 * buttons in that order. It stops at the first view not found and throws a NullPointerException
 * naming its ID.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fm.radio.liveRadio.stations.R;

/**
 * The views of dialog_countries.xml the code uses; getRoot returns its LinearLayout.
 */
public final class DialogCountriesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found below the root by ID rather than cast from it.
     */
    @NonNull
    public final RecyclerView localeRecycler;

    @NonNull
    public final Button cancelLanguageBtnID;

    @NonNull
    public final Button okayLanguageBtnID;

    /**
     * Private: the only way in is through bind, after all three views are found.
     */
    private DialogCountriesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView localeRecycler, @NonNull Button cancelLanguageBtnID, @NonNull Button okayLanguageBtnID) {
        this.rootView = rootView;
        this.localeRecycler = localeRecycler;
        this.cancelLanguageBtnID = cancelLanguageBtnID;
        this.okayLanguageBtnID = okayLanguageBtnID;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCountriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCountriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true a non-null parent is needed, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_countries, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCountriesBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.localeRecycler;
            RecyclerView localeRecycler = ViewBindings.findChildViewById(rootView, id);
            if (localeRecycler == null) {
                break missingId;
            }

            id = R.id.cancelLanguageBtnID;
            Button cancelLanguageBtnID = ViewBindings.findChildViewById(rootView, id);
            if (cancelLanguageBtnID == null) {
                break missingId;
            }

            id = R.id.okayLanguageBtnID;
            Button okayLanguageBtnID = ViewBindings.findChildViewById(rootView, id);
            if (okayLanguageBtnID == null) {
                break missingId;
            }

            // The root is cast rather than looked up; a top element that is not a LinearLayout
            // fails here with ClassCastException.
            return new DialogCountriesBinding((LinearLayout) rootView, localeRecycler, cancelLanguageBtnID, okayLanguageBtnID);
        }
        // For example, if okayLanguageBtnID is missing, the first two lookups pass, id still holds
        // R.id.okayLanguageBtnID, and the message ends with id/okayLanguageBtnID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
