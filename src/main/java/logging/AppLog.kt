package logging

import android.util.Log

/**
 * The app's log. Callers reach it as AppLog, AppLog.instance or AppLog.logger, and under the names Log
 * and Logger; everything goes to logcat under one tag.
 */
object AppLog {
    private const val TAG = "LiveRadio"

    val instance get() = this
    val logger get() = this

    fun log(message: String) = Log.d(TAG, message)
    fun debug(message: String) = Log.d(TAG, message)
    fun d(tag: String, message: String) = Log.d(tag, message)
    fun logMessage(message: String) = Log.i(TAG, message)
    fun tag(message: String) = Log.w(TAG, message)
    fun wtf(message: String) = Log.w(TAG, message)
    fun logError(message: String) = Log.e(TAG, message)
    fun error(message: String) = Log.e(TAG, message)
    fun error(tag: String, message: String, error: Throwable) = Log.e(tag, message, error)
}
