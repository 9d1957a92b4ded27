/*
 * Binding for a LinearLayout root holding a Material LinearProgressIndicator; the constructor
 * stores both views, and getRoot returns the LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import binding.PageBinding;

public final class ProgressBarBinding implements PageBinding {

    // LinearLayout
    public final LinearLayout root;
    /**
     * Kept as its own field so progress can be set without searching the root.
     */
    public final LinearProgressIndicator progressBar;

    public ProgressBarBinding(@NonNull LinearLayout rootView,
                              @NonNull LinearProgressIndicator progressBar) {
        this.root = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
