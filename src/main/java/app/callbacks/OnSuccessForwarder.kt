/*
 * Passes a task's success result, which may be null, straight to the wrapped function.
 */
package app.callbacks

import com.google.android.gms.tasks.OnSuccessListener

class OnSuccessForwarder(
    val callback: (Any?) -> Unit
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
