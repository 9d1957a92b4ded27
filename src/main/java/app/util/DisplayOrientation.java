/*
 * Maps the default display's rotation to one of three codes declared at the bottom: 0 and 180
 * degrees give portrait, 90 and 270 give landscape, and any other value gives unknown.
 */
package app.util;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

public final class DisplayOrientation {

    public static int getOrientation(Context context) {
        // A null context fails at once with IllegalArgumentException instead of later inside
        // getSystemService.
        if (context == null) {
            throw new IllegalArgumentException();
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();

        if (rotation == Surface.ROTATION_180
                || rotation == Surface.ROTATION_0) {
            return ORIENTATION_PORTRAIT;
        }

        switch (rotation) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                return ORIENTATION_LANDSCAPE;
            // Reached only for a rotation value outside the four Surface constants.
            default:
                return ORIENTATION_UNKNOWN;
        }
    }

    public static final int ORIENTATION_UNKNOWN = 0;
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;
}
