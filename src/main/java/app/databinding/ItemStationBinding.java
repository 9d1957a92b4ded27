/*
 * Binds one item_station row: an icon, three texts and a line. inflate inflates without attaching,
 * adds the view to parent when asked, and passes it to bind. bind looks up the five views in order
 * and throws naming the first one absent; otherwise it wraps them with the root.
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
import androidx.viewbinding.ViewBindings;

import com.fm.radio.liveRadio.stations.R;

import binding.PageBinding;

/**
 * One item_station row: a station, podcast or episode with its art.
 */
public final class ItemStationBinding implements PageBinding {

    public final ConstraintLayout root;
    public final ImageView stationIcon;
    public final TextView stationName;
    public final TextView stationDescription;
    public final TextView stationLanguage;
    public final View line;

    private ItemStationBinding(@NonNull ConstraintLayout root, @NonNull ImageView stationIcon,
            @NonNull TextView stationName, @NonNull TextView stationDescription,
            @NonNull TextView stationLanguage, @NonNull View line) {
        this.root = root;
        this.stationIcon = stationIcon;
        this.stationName = stationName;
        this.stationDescription = stationDescription;
        this.stationLanguage = stationLanguage;
        this.line = line;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Only this three-argument form exists, so every caller must pass a parent, which may be null,
     * and an attach flag.
     */
    @NonNull
    public static ItemStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for the root's layout params; adding the row to it happens on the
        // next lines, if at all.
        View root = inflater.inflate(R.layout.item_station, parent, false);
        if (attachToParent) {
            // When a row is inflated for a RecyclerView, attachToParent should be false, since the
            // RecyclerView adds the view itself.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStationBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so breaking out leaves id naming the view that
        // failed.
        missingId: {
            id = R.id.stationIcon;
            ImageView stationIcon = ViewBindings.findChildViewById(rootView, id);
            if (stationIcon == null) break missingId;
            id = R.id.stationName;
            TextView stationName = ViewBindings.findChildViewById(rootView, id);
            if (stationName == null) break missingId;
            id = R.id.stationDescription;
            TextView stationDescription = ViewBindings.findChildViewById(rootView, id);
            if (stationDescription == null) break missingId;
            id = R.id.stationLanguage;
            TextView stationLanguage = ViewBindings.findChildViewById(rootView, id);
            if (stationLanguage == null) break missingId;
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) break missingId;
            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ItemStationBinding((ConstraintLayout) rootView, stationIcon, stationName,
                    stationDescription, stationLanguage, line);
        }
        // For example, if stationIcon and stationName are found but stationDescription is not, the
        // message names stationDescription's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
