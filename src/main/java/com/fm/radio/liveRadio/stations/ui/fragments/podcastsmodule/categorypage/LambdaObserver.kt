/*
 * Wraps a lambda taking Any? as a lifecycle Observer and forwards every value to it.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.categorypage

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equals any Observer that is also a FunctionAdapter over an equal function. hashCode uses
     * that same function, so the two agree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Observer<*>) return false
        return other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
