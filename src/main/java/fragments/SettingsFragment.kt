/*
 * Loads the bundled settings when created and adds a back callback bound to its lifecycle;
 * settingsResponse stays null if loading fails.
 */
package fragments

import android.os.Bundle

import androidx.fragment.app.Fragment

import app.id247yawatrends.android.network.APIData
import app.id247yawatrends.android.network.SettingsResponse

import core.BackPressCallback

class SettingsFragment : Fragment() {

    var settingsResponse: SettingsResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is attached by onCreate, so requireContext does not throw here.
        settingsResponse = APIData.getInstance().getSettingsData(requireContext())
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 8))
    }
}
