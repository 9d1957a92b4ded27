/*
 * Wraps a retry layout and its retry button. bind checks four children in order: the retry button,
 * a Lottie animation, a heading text and one more text. If any is missing, it throws with the
 * resource name of the first missing one. Only the button is stored; the other views must exist
 * but are not kept.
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

public final class RetryBinding implements PageBinding {

    public final ConstraintLayout root;
    public final TextView retryButton;

    public RetryBinding(@NonNull ConstraintLayout rootView,
                        @NonNull TextView retryButton) {
        this.root = rootView;
        this.retryButton = retryButton;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static RetryBinding bind(View rootView) {
        int id;
        // Any break leaves this block for the throw below; the return inside is reached only when
        // every lookup succeeded.
        missingId: {
            id = R.id.btn_retry;
            TextView retryButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            // The animation is looked up as LottieAnimationView, so a view with this ID of an
            // unrelated type throws ClassCastException instead of reporting a missing ID.
            id = R.id.header_image;
            LottieAnimationView headerImage = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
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

            // The root is cast to ConstraintLayout; a root of another type throws
            // ClassCastException here.
            return new RetryBinding((ConstraintLayout)rootView,
                    retryButton);
        }
        // id holds the last ID tried, which is the missing one; for example, a layout without the
        // button reports R.id.btn_retry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
