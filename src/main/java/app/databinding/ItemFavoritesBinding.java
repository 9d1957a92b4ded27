/*
 * Holds the views of one favourites row as public fields, all supplied by the caller through the
 * constructor. No lookup or check happens here. getRoot returns the root ConstraintLayout with its
 * own type rather than plain View.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.PageBinding;

/**
 * A row of item_favorites, built by FavoritesAdapter once it has found each view.
 */
public final class ItemFavoritesBinding implements PageBinding {

    @NonNull
    public final ConstraintLayout root;
    /**
     * The row's favourite toggle, next to the icon, name, description and language text.
     */
    @NonNull
    public final ImageView btnFav;
    /**
     * A plain View with no widget type, used as the row's dividing line.
     */
    @NonNull
    public final View line;
    @NonNull
    public final TextView stationDescription;
    @NonNull
    public final ImageView stationIcon;
    @NonNull
    public final TextView stationLanguage;
    @NonNull
    public final TextView stationName;

    public ItemFavoritesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnFav,
                                @NonNull View line, @NonNull TextView stationDescription,
                                @NonNull ImageView stationIcon, @NonNull TextView stationLanguage,
                                @NonNull TextView stationName) {
        this.root = rootView;
        this.btnFav = btnFav;
        this.line = line;
        this.stationDescription = stationDescription;
        this.stationIcon = stationIcon;
        this.stationLanguage = stationLanguage;
        this.stationName = stationName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
