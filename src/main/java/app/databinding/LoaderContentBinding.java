/*
 * Checks that a loader layout contains four required child views, then wraps its root in a
 * binding. bind looks each view up in a fixed order and records the ID it is trying. On the first
 * miss it breaks out of the labelled block and throws with that ID's resource name. The children
 * it finds are only checked, not stored; the binding keeps only the root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fm.radio.liveRadio.stations.R;

import binding.PageBinding;

public final class LoaderContentBinding implements PageBinding {

    public final ConstraintLayout root;

    public LoaderContentBinding(@NonNull ConstraintLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static LoaderContentBinding bind(View rootView) {
        int id;
        // Every break skips the return, so any code after this block runs only when the view for
        // the current id was not found.
        missingId: {
            id = R.id.loader;
            ConstraintLayout loader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.loaderAnim;
            LottieAnimationView loaderAnim = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (loaderAnim == null) {
                break missingId;
            }

            id = R.id.loaderHeading;
            TextView loaderHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loaderHeading == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; a root of another type throws
            // ClassCastException even after all four children were found.
            return new LoaderContentBinding((ConstraintLayout)rootView);
        }
        // id still holds the ID whose lookup failed, so the message names the first missing view.
        // getResourceName throws if that ID has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
