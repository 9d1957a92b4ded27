/*
 * Passes the wrapped Metadata to a change listener, or passes a task's success result to a wrapped
 * Kotlin function. Each path casts the target, so an instance serves only the role that matches
 * what it wraps.
 */
package app.callbacks

import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.w_2
import com.google.android.gms.tasks.OnSuccessListener
import mediautil.ChangeListenerHost

class MetadataForwarder(
    val target: Any
) : OnSuccessListener<Any?>,
    ChangeListenerHost.Listener<Any?> {

    override fun invoke(value: Any?) {
        val metadata = target as Metadata
        val surface = value as w_2.b_2
        surface.i(metadata)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        val callback = target as (Any?) -> Unit
        callback(result)
    }
}
