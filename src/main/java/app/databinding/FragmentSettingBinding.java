/*
 * Binds the settings screen: the included toolbar, the country and language display, and seven
 * tappable rows. inflate inflates without attaching, optionally adds the view to parent, and
 * passes it to bind. bind looks up the eleven views in a fixed order and stops at the first one it
 * cannot find. It then throws with that view's resource name; when every view is present it builds
 * the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import binding.PageBinding;
import com.fm.radio.liveRadio.stations.R;

/**
 * The views of fragment_setting.xml the code uses; getRoot returns its LinearLayout.
 */
public final class FragmentSettingBinding implements PageBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SettingToolbarBinding settingToolbar;

    @NonNull
    public final ImageView countryIcon;

    @NonNull
    public final TextView countryNameText;

    @NonNull
    public final TextView languageNameText;

    @NonNull
    public final LinearLayout appLanguageContainerId;

    @NonNull
    public final LinearLayout rateContainerId;

    @NonNull
    public final LinearLayout notificationContainerId;

    @NonNull
    public final LinearLayout preferredCountryContainerId;

    @NonNull
    public final LinearLayout feedbackContainerId;

    @NonNull
    public final LinearLayout privacyContainerId;

    @NonNull
    public final LinearLayout shareContainerId;

    /**
     * Private, so the only path to an instance is bind succeeding on every view.
     */
    private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull SettingToolbarBinding settingToolbar, @NonNull ImageView countryIcon, @NonNull TextView countryNameText, @NonNull TextView languageNameText, @NonNull LinearLayout appLanguageContainerId, @NonNull LinearLayout rateContainerId, @NonNull LinearLayout notificationContainerId, @NonNull LinearLayout preferredCountryContainerId, @NonNull LinearLayout feedbackContainerId, @NonNull LinearLayout privacyContainerId, @NonNull LinearLayout shareContainerId) {
        this.rootView = rootView;
        this.settingToolbar = settingToolbar;
        this.countryIcon = countryIcon;
        this.countryNameText = countryNameText;
        this.languageNameText = languageNameText;
        this.appLanguageContainerId = appLanguageContainerId;
        this.rateContainerId = rateContainerId;
        this.notificationContainerId = notificationContainerId;
        this.preferredCountryContainerId = preferredCountryContainerId;
        this.feedbackContainerId = feedbackContainerId;
        this.privacyContainerId = privacyContainerId;
        this.shareContainerId = shareContainerId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params by a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build the root's layout params; attaching happens on the next
        // lines instead.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id it is about to search for before searching, so a break from any
        // step leaves the failing id behind.
        missingId: {
            id = R.id.settingToolbar;
            View settingToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (settingToolbarView == null) {
                break missingId;
            }
            // The included toolbar gets its own binding before the next lookup starts. A problem
            // inside it therefore surfaces before any of the views below are searched.
            SettingToolbarBinding settingToolbar = SettingToolbarBinding.bind(settingToolbarView);

            // The lookup order decides which id is reported. If both countryIcon and
            // shareContainerId are absent, the break happens at countryIcon, and the message names
            // only that one.
            id = R.id.countryIcon;
            ImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
            if (countryIcon == null) {
                break missingId;
            }

            id = R.id.countryNameText;
            TextView countryNameText = ViewBindings.findChildViewById(rootView, id);
            if (countryNameText == null) {
                break missingId;
            }

            id = R.id.languageNameText;
            TextView languageNameText = ViewBindings.findChildViewById(rootView, id);
            if (languageNameText == null) {
                break missingId;
            }

            id = R.id.appLanguageContainerId;
            LinearLayout appLanguageContainerId = ViewBindings.findChildViewById(rootView, id);
            if (appLanguageContainerId == null) {
                break missingId;
            }

            id = R.id.rateContainerId;
            LinearLayout rateContainerId = ViewBindings.findChildViewById(rootView, id);
            if (rateContainerId == null) {
                break missingId;
            }

            id = R.id.notificationContainerId;
            LinearLayout notificationContainerId = ViewBindings.findChildViewById(rootView, id);
            if (notificationContainerId == null) {
                break missingId;
            }

            id = R.id.preferredCountryContainerId;
            LinearLayout preferredCountryContainerId = ViewBindings.findChildViewById(rootView, id);
            if (preferredCountryContainerId == null) {
                break missingId;
            }

            id = R.id.feedbackContainerId;
            LinearLayout feedbackContainerId = ViewBindings.findChildViewById(rootView, id);
            if (feedbackContainerId == null) {
                break missingId;
            }

            id = R.id.privacyContainerId;
            LinearLayout privacyContainerId = ViewBindings.findChildViewById(rootView, id);
            if (privacyContainerId == null) {
                break missingId;
            }

            id = R.id.shareContainerId;
            LinearLayout shareContainerId = ViewBindings.findChildViewById(rootView, id);
            if (shareContainerId == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; otherwise it throws
            // ClassCastException.
            return new FragmentSettingBinding((LinearLayout) rootView, settingToolbar, countryIcon, countryNameText, languageNameText, appLanguageContainerId, rateContainerId, notificationContainerId, preferredCountryContainerId, feedbackContainerId, privacyContainerId, shareContainerId);
        }
        // getResourceName turns the stored int id into its full resource name for the message. If
        // no resource has that id, this call throws instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
