/*
 * Holds the views of one genre row as public fields supplied by the caller; no lookup or check
 * happens here. getRoot returns the ConstraintLayout root, and line is a plain View.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import binding.PageBinding;

/**
 * One items_genres row, as GenresAdapter looks it up.
 */
public final class GenreItemBinding implements PageBinding {

    public final ConstraintLayout root;
    public final TextView description;
    public final ShapeableImageView icon;
    public final View line;
    public final TextView title;

    public GenreItemBinding(@NonNull ConstraintLayout root, @NonNull TextView description,
            @NonNull ShapeableImageView icon, @NonNull View line, @NonNull TextView title) {
        this.root = root;
        this.description = description;
        this.icon = icon;
        this.line = line;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
