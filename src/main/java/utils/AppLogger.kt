/*
 * Writes throwables to Logcat under one tag: w logs a warning, and logException logs an error with
 * the message.
 */
package utils

import android.util.Log

object AppLogger {
    private const val TAG = "AppLogger"

    @JvmStatic
    fun w(throwable: Throwable) {
        Log.w(TAG, throwable)
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}
