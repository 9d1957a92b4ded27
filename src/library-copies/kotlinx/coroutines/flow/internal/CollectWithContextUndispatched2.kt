package kotlinx.coroutines.flow.internal

import ic.d_2

/**
 * Suspend block run by collectWithContextUndispatched: collects the operator's flow into the given collector.
 */
internal class `ChannelFlowOperator$collectWithContextUndispatched$2`<S, T>(
    private val flowOperator: ChannelFlowOperator<S, T>
) {

    /**
     * Invoked like a function; it suspends until the collection passed on below returns.
     */
    suspend operator fun invoke(collector: d_2<T>) {
        // The collector is handed over unchanged; this class adds no buffering or context switch.
        flowOperator.j(collector)
    }
}
