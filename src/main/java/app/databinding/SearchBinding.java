/*
 * Holds the views of a search screen: a toolbar with a title, an EditText for input, a ScrollView
 * and a RecyclerView. The constructor assigns each argument to its field, and getRoot returns the
 * outer ConstraintLayout. Nothing here reads the input or fills the list.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.PageBinding;

public final class SearchBinding implements PageBinding {

    public final ConstraintLayout root;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final ScrollView scrollView;
    public final EditText searchInput;

    public SearchBinding(@NonNull ConstraintLayout rootView,
                         @NonNull TextView titleText,
                         @NonNull Toolbar toolbar,
                         @NonNull RecyclerView recyclerView,
                         @NonNull ScrollView scrollView,
                         @NonNull EditText searchInput) {
        this.root = rootView;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.searchInput = searchInput;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
