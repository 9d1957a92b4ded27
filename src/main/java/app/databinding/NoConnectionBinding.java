/*
 * Wraps a no-connection layout and its connect button. bind looks up five required children in a
 * fixed order: the button, a LinearLayout, a placeholder image and two placeholder texts. It
 * throws with the name of the first one missing. Only the button is kept as a field; the other
 * four are checked for presence and then dropped.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fm.radio.liveRadio.stations.R;

import binding.PageBinding;

public final class NoConnectionBinding implements PageBinding {

    public final ConstraintLayout root;
    public final TextView buttonConnect;

    public NoConnectionBinding(@NonNull ConstraintLayout rootView,
                               @NonNull TextView buttonConnect) {
        this.root = rootView;
        this.buttonConnect = buttonConnect;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static NoConnectionBinding bind(View rootView) {
        int id;
        // Labelled block: each failed lookup breaks to the throw below with id still set to the ID
        // that was not found.
        missingId: {
            // The button is checked first, so a layout missing both the button and a placeholder
            // reports the button's ID.
            id = R.id.btnConnect;
            TextView buttonConnect = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonConnect == null) {
                break missingId;
            }

            id = R.id.connectionLayout;
            LinearLayout connectionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (connectionLayout == null) {
                break missingId;
            }

            id = R.id.noInternetPlaceholder;
            ImageView noInternetPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (noInternetPlaceholder == null) {
                break missingId;
            }

            id = R.id.noInternetPlaceholderSubText;
            TextView noInternetPlaceholderSubText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noInternetPlaceholderSubText == null) {
                break missingId;
            }

            id = R.id.noInternetPlaceholderText;
            TextView noInternetPlaceholderText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noInternetPlaceholderText == null) {
                break missingId;
            }

            // Reaching here means all five children exist. The root is cast to ConstraintLayout,
            // so a root of another type throws ClassCastException.
            return new NoConnectionBinding((ConstraintLayout)rootView,
                    buttonConnect);
        }
        // Converts the numeric ID into its resource name for the message; getResourceName throws
        // if no resource has that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
