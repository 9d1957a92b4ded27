/*
 * Holds small coroutine and model helpers: a check that a parallelism level is at least one, a
 * conversion from TrackData to Track, and a way to run a suspend block undispatched with a thread
 * context element installed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import app.data.TrackData
import com.fm.radio.liveRadio.stations.domain.models.Track
import jc.j_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

fun checkParallelism(parallelism: Int) {
  require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}

fun TrackData.toTrack() =
  Track(this.id, this.title, this.subTitle, this.infoText, this.icon, this.stream, this.description.toString())

/** Runs [block] undispatched in [context], with the thread context for [contextValue] installed during the call. */
suspend fun <T : Any?, V : Any?> withThreadContext(
  context: CoroutineContext,
  value: T,
  contextValue: Any?,
  block: suspend (value: T) -> V
): V = suspendCoroutineUninterceptedOrReturn { continuation ->
  val oldState = updateThreadContext(context, contextValue)
  try {
    // This returns either the block's result or COROUTINE_SUSPENDED, which
    // suspendCoroutineUninterceptedOrReturn passes straight back to the caller.
    block.startCoroutineUninterceptedOrReturn(value, j_2(continuation, context))
  } finally {
    // Runs as soon as the start call returns, throws or first suspends, so the previous thread
    // state is always restored on this thread.
    restoreThreadContext(context, oldState)
  }
}
