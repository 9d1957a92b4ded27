/*
 * Holds the three views of one sleep-timer row as public final fields. They are passed in through
 * the public constructor rather than looked up by id, and getRoot returns the root for
 * PageBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.PageBinding;

/**
 * One sleep-timer option (layout item_timer): the root also carries the selected/unselected background.
 */
public final class TimerItemBinding implements PageBinding {

    public final ConstraintLayout root;
    public final ConstraintLayout background;
    public final TextView title;

    public TimerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout background,
                            @NonNull TextView title) {
        this.root = rootView;
        this.background = background;
        this.title = title;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
