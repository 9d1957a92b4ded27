/*
 * Binding that holds only its root ConstraintLayout; getRoot returns it, and there are no child
 * fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.PageBinding;

public final class RootLayoutBinding implements PageBinding {

    public final ConstraintLayout root;

    public RootLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
