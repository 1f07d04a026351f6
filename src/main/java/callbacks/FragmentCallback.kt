package callbacks

import android.widget.Toast

import androidx.fragment.app.Fragment

import app.id247yawatrends.android.R

/**
 * The type code picks what fragment does with a connection state: 1 shows no_internet when the
 * connection is lost.
 */
class FragmentCallback(val fragment: Any, val type: Int) : (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        when (type) {
            1 -> {
                try {
                    if (!connected) {
                        val context = (fragment as Fragment).requireContext()
                        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
