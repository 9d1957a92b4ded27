/*
 * Checks that a loader layout holds its four required children (loader, loaderAnim, loaderHeading,
 * textView7) and wraps the root in a binding that keeps only that root. bind tries the IDs in that
 * order. The first one whose view is missing makes it leave the labelled block and throw a
 * NullPointerException naming that resource.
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

public final class LoaderLayoutBinding implements PageBinding {

    public final ConstraintLayout root;

    public LoaderLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static LoaderLayoutBinding bind(View rootView) {
        int id;
        // A break here jumps straight to the throw after the block; only a full run of all four
        // checks reaches the return.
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

            // The root is cast, not searched, so it must itself be a ConstraintLayout or a
            // ClassCastException follows.
            return new LoaderLayoutBinding((ConstraintLayout)rootView);
        }
        // Because id is set just before each lookup, it names exactly the view that failed; for
        // example, if loaderHeading is absent, the message carries the resource name of
        // R.id.loaderHeading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
