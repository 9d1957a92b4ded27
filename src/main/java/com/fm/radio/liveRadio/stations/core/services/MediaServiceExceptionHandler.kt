/*
 * Handles uncaught exceptions of the service's coroutines: each one is printed to standard output
 * and otherwise swallowed, so the coroutine ends without crashing.
 */
package com.fm.radio.liveRadio.stations.core.services

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class MediaServiceExceptionHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("CoroutineExceptionHandler got $exception")
    }
}
