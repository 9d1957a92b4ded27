/*
 * Wraps a plain function as a lifecycle Observer; equality and hash follow the wrapped function,
 * so two wrappers around one function match.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) {
        function(value)
    }


    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.functionDelegate
        } else false
    }

    override fun hashCode(): Int = function.hashCode()
}
