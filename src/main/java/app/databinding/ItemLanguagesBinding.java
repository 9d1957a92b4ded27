/*
 * Holds one language row's views as public fields passed in by the caller, with no lookup. getRoot
 * returns the ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.PageBinding;

/**
 * One items_languages row, as LanguageAdapter looks it up; icon is the language's letters.
 */
public final class ItemLanguagesBinding implements PageBinding {

    public final View line;
    public final TextView description;
    /**
     * A TextView, not an image, so the language's letters are set as text.
     */
    public final TextView icon;
    public final TextView title;
    public final ConstraintLayout root;

    /**
     * root comes last here, unlike the other row bindings, so callers must keep this order.
     */
    public ItemLanguagesBinding(@NonNull View line, @NonNull TextView description, @NonNull TextView icon,
            @NonNull TextView title, @NonNull ConstraintLayout root) {
        this.line = line;
        this.description = description;
        this.icon = icon;
        this.title = title;
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
