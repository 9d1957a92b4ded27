/*
 * Gives the select-countries fragment typed fields for its toolbar, locale list and progress bar.
 * inflate builds the view tree from the layout and passes its root to bind. bind looks up each
 * required child by id and builds the binding only when all three exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fm.radio.liveRadio.stations.R;

/**
 * The views of fragment_select_countries.xml the code uses; getRoot returns its LinearLayout.
 */
public final class FragmentSelectCountriesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar selectToolbar;

    @NonNull
    public final RecyclerView localeRecycler;

    @NonNull
    public final ProgressBar loader;

    private FragmentSelectCountriesBinding(@NonNull LinearLayout rootView, @NonNull Toolbar selectToolbar, @NonNull RecyclerView localeRecycler, @NonNull ProgressBar loader) {
        this.rootView = rootView;
        this.selectToolbar = selectToolbar;
        this.localeRecycler = localeRecycler;
        this.loader = loader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectCountriesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater drops the root tag's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectCountriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand, so the returned view is the
        // layout root and never the parent.
        View root = inflater.inflate(R.layout.fragment_select_countries, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectCountriesBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, so after a break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.selectToolbar;
            Toolbar selectToolbar = ViewBindings.findChildViewById(rootView, id);
            if (selectToolbar == null) {
                break missingId;
            }

            id = R.id.localeRecycler;
            RecyclerView localeRecycler = ViewBindings.findChildViewById(rootView, id);
            if (localeRecycler == null) {
                break missingId;
            }

            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            // The layout's root tag must be a LinearLayout, or this cast throws.
            return new FragmentSelectCountriesBinding((LinearLayout) rootView, selectToolbar, localeRecycler, loader);
        }
        // getResourceName gives a package-qualified id name for the message, e.g. one ending in
        // id/loader when the progress bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
