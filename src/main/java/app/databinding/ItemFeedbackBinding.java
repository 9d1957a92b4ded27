package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * One chip of item_feedback.xml: the root LinearLayout, which is also the chip's background, and
 * its text.
 */
public final class ItemFeedbackBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout background;

    @NonNull
    public final TextView timerTitle;

    public ItemFeedbackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background, @NonNull TextView timerTitle) {
        this.rootView = rootView;
        this.background = background;
        this.timerTitle = timerTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
