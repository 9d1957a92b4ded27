/*
 * Holds the search page's views as public final fields set by a public constructor. Unlike the
 * other bindings here, it has no inflate or bind, so whoever constructs it supplies every view,
 * and getRoot returns the root given first.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import binding.PageBinding;

/**
 * search_page, built by SearchPageBindingInflater: the search bar (searchIcon, searchText,
 * clearBtn), back, the results list with its progress bar, the no-internet panel (filterBtn is its
 * Connect button) and the no-result placeholder (noResultImage, noResultText, noResultView).
 */
public final class SearchPageBinding implements PageBinding {

    public final ConstraintLayout root;
    public final ImageView backBtn;
    public final TextView filterBtn;
    public final ImageView clearBtn;
    public final ConstraintLayout noInternet;
    public final LinearProgressIndicator progressBar;
    public final ImageView searchIcon;
    public final RecyclerView searchRV;
    public final EditText searchText;
    public final View space;
    public final ImageView noResultImage;
    public final TextView noResultView;
    public final TextView noResultText;

    /**
     * Parameter names differ from the fields they fill. btnConnect goes to filterBtn, clearText to
     * clearBtn, and stationsListPlaceholder to noResultImage. The SubText view goes to
     * noResultView and the plain text view to noResultText. The last two are both TextViews, so
     * swapped arguments still compile.
     */
    public SearchPageBinding(@NonNull ConstraintLayout root, @NonNull ImageView backBtn,
            @NonNull TextView btnConnect, @NonNull ImageView clearText, @NonNull ConstraintLayout noInternet,
            @NonNull LinearProgressIndicator progressBar, @NonNull ImageView searchIcon,
            @NonNull RecyclerView searchRV, @NonNull EditText searchText, @NonNull View space,
            @NonNull ImageView stationsListPlaceholder, @NonNull TextView stationsListPlaceholderSubText,
            @NonNull TextView stationsListPlaceholderText) {
        this.root = root;
        this.backBtn = backBtn;
        this.filterBtn = btnConnect;
        this.clearBtn = clearText;
        this.noInternet = noInternet;
        this.progressBar = progressBar;
        this.searchIcon = searchIcon;
        this.searchRV = searchRV;
        this.searchText = searchText;
        this.space = space;
        this.noResultImage = stationsListPlaceholder;
        this.noResultView = stationsListPlaceholderSubText;
        this.noResultText = stationsListPlaceholderText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
