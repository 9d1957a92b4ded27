/*
 * Wraps the setting_toolbar layout, whose root is the Toolbar itself, so the binding holds no
 * child views and bind does no lookups: it only casts the given view. inflate builds the toolbar
 * without attaching it, adds it to the parent when asked, then binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fm.radio.liveRadio.stations.R;

/**
 * setting_toolbar.xml: the settings toolbar, which is the root.
 */
public final class SettingToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    private SettingToolbarBinding(@NonNull Toolbar rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_toolbar, parent, false);
        // A true attachToParent with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingToolbarBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the view passed in is not a Toolbar.
        return new SettingToolbarBinding((Toolbar) rootView);
    }
}
