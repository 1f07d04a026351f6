package core

import androidx.lifecycle.Observer

import callbacks.FragmentCallback

/**
 * The type code picks what is done with each connection state: 0 hands it to the callback.
 */
class ConnectionObserver(val callback: FragmentCallback, val type: Int) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        when (type) {
            0 -> callback(value)
        }
    }
}
