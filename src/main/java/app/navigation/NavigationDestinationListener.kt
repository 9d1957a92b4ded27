package app.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import com.google.android.material.navigation.NavigationBarView
import androidx.navigation.FloatingWindow
import java.lang.ref.WeakReference

class NavigationDestinationListener(
    val viewRef: WeakReference<NavigationBarView>,
    val navController: NavController
) : NavController.OnDestinationChangedListener {

    /**
     * The weak reference lets the bar be collected; the listener then removes itself on the next
     * destination change.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val view = viewRef.get()
        // The view is gone, so stop listening for destination changes
        if (view == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        // Overlay destinations leave the checked menu item unchanged
        if (destination is FloatingWindow) return
        val menu = view.menu
        val itemCount = menu.size()
        // Every matching item is checked, not just the first, and non-matching items are left as
        // they are.
        for (i in 0 until itemCount) {
            val item = menu.getItem(i)
            // The item matches the destination or any graph that contains it.
            if (destination.hierarchy.any { it.id == item.itemId }) {
                item.setChecked(true)
            }
        }
    }
}
