package common

import android.util.Log

object AppLogger {
    const val TAG = "AppLogger"

    fun f(message: String) {
        Log.d(TAG, message)
    }
}
