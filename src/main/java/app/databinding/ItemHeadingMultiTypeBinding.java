package app.databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;

import binding.PageBinding;

/**
 * A section heading of the favourites list: item_heading_multi_type is a single TextView, which is
 * both the root and the text.
 */
public final class ItemHeadingMultiTypeBinding implements PageBinding {

    @NonNull
    public final TextView root;
    @NonNull
    public final TextView secondaryText;

    public ItemHeadingMultiTypeBinding(@NonNull TextView rootView, @NonNull TextView secondaryText) {
        this.root = rootView;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }
}
