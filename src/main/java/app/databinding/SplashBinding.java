/*
 * Inflates or wraps fragment_splash and exposes nine of its views as final fields. inflate builds
 * the layout without attaching it, optionally adds it to the parent, then hands the root to bind.
 * bind looks up each view by id in a fixed order and builds the binding only when all nine are
 * found. Otherwise it throws, naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.fm.radio.liveRadio.stations.R;

/**
 * The views of fragment_splash.xml the code uses; getRoot returns its LinearLayout.
 */
public final class SplashBinding implements ViewBinding {
    /**
     * Private, unlike the view fields; getRoot is the only way to reach it, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final ImageView imgPlaceholder;

    @NonNull
    public final ImageView imgWaves;

    @NonNull
    public final TextView liveText;

    @NonNull
    public final TextView radioText;

    @NonNull
    public final TextView splashLabelText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button btnStart;

    @NonNull
    public final TextView tvTermsAndCondition;

    /**
     * Private, so instances come only from bind, with every view already checked non-null.
     */
    private SplashBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView lottieAnimationView, @NonNull ImageView imgPlaceholder, @NonNull ImageView imgWaves, @NonNull TextView liveText, @NonNull TextView radioText, @NonNull TextView splashLabelText, @NonNull ProgressBar progressBar, @NonNull Button btnStart, @NonNull TextView tvTermsAndCondition) {
        this.rootView = rootView;
        this.lottieAnimationView = lottieAnimationView;
        this.imgPlaceholder = imgPlaceholder;
        this.imgWaves = imgWaves;
        this.liveText = liveText;
        this.radioText = radioText;
        this.splashLabelText = splashLabelText;
        this.progressBar = progressBar;
        this.btnStart = btnStart;
        this.tvTermsAndCondition = tvTermsAndCondition;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root. With true it would
        // return the parent, and bind would search and cast the wrong object.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup under way. A break leaves it set, so the error below
        // names that view.
        int id;
        // Lookups run top to bottom and the first null breaks out past the return. If imgWaves and
        // btnStart are both absent, only imgWaves is reported.
        missingId: {
            id = R.id.lottieAnimationView;
            // Searches below the root and yields null when the id is absent; a view of another
            // class under the id fails with ClassCastException at this assignment.
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView == null) {
                break missingId;
            }

            id = R.id.imgPlaceholder;
            ImageView imgPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (imgPlaceholder == null) {
                break missingId;
            }

            id = R.id.imgWaves;
            ImageView imgWaves = ViewBindings.findChildViewById(rootView, id);
            if (imgWaves == null) {
                break missingId;
            }

            id = R.id.liveText;
            TextView liveText = ViewBindings.findChildViewById(rootView, id);
            if (liveText == null) {
                break missingId;
            }

            id = R.id.radioText;
            TextView radioText = ViewBindings.findChildViewById(rootView, id);
            if (radioText == null) {
                break missingId;
            }

            id = R.id.splashLabelText;
            TextView splashLabelText = ViewBindings.findChildViewById(rootView, id);
            if (splashLabelText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.btnStart;
            Button btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.tvTermsAndCondition;
            TextView tvTermsAndCondition = ViewBindings.findChildViewById(rootView, id);
            if (tvTermsAndCondition == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast fails if the layout root is
            // not a LinearLayout.
            return new SplashBinding((LinearLayout) rootView, lottieAnimationView, imgPlaceholder, imgWaves, liveText, radioText, splashLabelText, progressBar, btnStart, tvTermsAndCondition);
        }
        // Resolves the numeric id to its full package:id/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
