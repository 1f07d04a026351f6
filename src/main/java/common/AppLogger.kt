/*
 * Writes debug-level messages to Logcat, always under the AppLogger tag.
 */
package common

import android.util.Log

object AppLogger {
    const val TAG = "AppLogger"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}
