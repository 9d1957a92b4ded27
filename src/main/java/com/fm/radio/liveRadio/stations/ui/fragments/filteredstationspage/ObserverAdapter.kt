/*
 * Wraps a Kotlin function as a LiveData Observer; equality and hash come from the wrapped
 * function, so any Observer that is also a FunctionAdapter and wraps the same function instance
 * counts as equal.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override  fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
