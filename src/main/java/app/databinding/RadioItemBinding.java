/*
 * Binding for an item whose LinearLayout root holds a RadioButton. Callers use radioButton for the
 * checked state and getRoot for the whole item view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import binding.PageBinding;

public final class RadioItemBinding implements PageBinding {

    public final LinearLayout root;
    public final RadioButton radioButton;

    public RadioItemBinding(@NonNull LinearLayout rootView,
                            @NonNull RadioButton radioButton) {
        this.root = rootView;
        this.radioButton = radioButton;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
