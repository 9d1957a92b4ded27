/*
 * Binding whose root is a Toolbar itself, so getRoot returns that toolbar and there are no child
 * fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import binding.PageBinding;

public final class ToolbarBinding implements PageBinding {

    public final Toolbar root;

    public ToolbarBinding(@NonNull Toolbar rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
