package app.callbacks

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.navigation.NavigationBarView

class NavigationSuccessForwarder(
    val target: Any
) : OnSuccessListener<Any?>,
    NavigationBarView.c_2 {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        // Only the function arity is checked at runtime; the argument type is erased.
        val callback = target as (Any?) -> Unit
        callback(result)
    }
}
