package binding;

import androidx.viewbinding.ViewBinding;

/**
 * The view binding of a page: its layout's root view and the views the page looks up.
 */
public interface PageBinding extends ViewBinding {
}
