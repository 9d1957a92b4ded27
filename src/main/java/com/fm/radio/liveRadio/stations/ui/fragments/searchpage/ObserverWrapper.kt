/*
 * Adapts a Kotlin function into a LiveData Observer by forwarding each changed value to it.
 * Equality and hash code follow the wrapped function, so wrappers around the same function count
 * as equal.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverWrapper<T>(private val function: Function1<T?, Unit?>) :
    Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Equal to any Observer that is also a FunctionAdapter with an equal delegate, not only to
        // another ObserverWrapper.
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
