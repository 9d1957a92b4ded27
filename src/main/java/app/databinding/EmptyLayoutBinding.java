/*
 * Binding that holds only its root ConstraintLayout and exposes no child views, so getRoot is the
 * one way to reach the layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.PageBinding;

public final class EmptyLayoutBinding implements PageBinding {

    public final ConstraintLayout root;

    public EmptyLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
