package app.callbacks

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.navigation.NavigationBarView

class NavigationSuccessForwarder(
    val target: Any
) : OnSuccessListener<Any?>,
    NavigationBarView.OnItemSelectedListener {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        // Only the function arity is checked at runtime; the argument type is erased.
        val callback = target as (Any?) -> Unit
        callback(result)
    }

    /**
     * As the bottom navigation's item listener, target is the NavController: the tapped item's id
     * is the tab destination. Tabs replace each other above the start destination, keeping and
     * restoring their own back stacks; false (item not selected) when the graph has no such id.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navController = target as NavController
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(true)
            .setPopUpTo(navController.graph.findStartDestination().id, inclusive = false, saveState = true)
            .build()
        return try {
            navController.navigate(item.itemId, null, options)
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
