/*
 * Back callback is bound to this fragment's lifecycle; AppTest expects a back press here to finish
 * HomeActivity.
 */
package fragments

import android.os.Bundle

import androidx.fragment.app.Fragment

import core.BackPressCallback

class ClosableFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 4))
    }
}
