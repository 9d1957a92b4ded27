/*
 * Binding whose root is itself a TextView, paired with a second TextView; getRoot returns that
 * root, so callers can set text on it directly.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import binding.PageBinding;

public final class DualTextBinding implements PageBinding {

    public final TextView root;
    public final TextView secondaryText;

    public DualTextBinding(@NonNull TextView rootView,
                           @NonNull TextView secondaryText) {
        this.root = rootView;
        this.secondaryText = secondaryText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
