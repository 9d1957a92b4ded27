package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigation.NavigationBarView
import destinations.OverlayDestination
import java.lang.ref.WeakReference

class NavigationDestinationListener(
    val viewRef: WeakReference<NavigationBarView>,
    val navController: NavController
) : NavController.a_2 {

    /**
     * The weak reference lets the bar be collected; the listener then removes itself on the next
     * destination change.
     */
    override fun a(controller: NavController, destination: NavDestination) {
        val view = viewRef.get()
        // The view is gone, so stop listening for destination changes
        if (view == null) {
            navController.p.remove(this)
            return
        }
        // Overlay destinations leave the checked menu item unchanged
        if (destination is OverlayDestination) return
        val menu = view.menu
        val itemCount = menu.size()
        // Every matching item is checked, not just the first, and non-matching items are left as
        // they are.
        for (i in 0 until itemCount) {
            val item = menu.getItem(i)
            if (androidx.navigation.ui.a_2.a(destination, item.itemId)) {
                item.setChecked(true)
            }
        }
    }
}
