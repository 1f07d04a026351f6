/*
 * The activity MainActivity opens when guest browsing is not allowed; a fresh launch starts it on
 * SettingsFragment.
 */
package app.id247yawatrends.android.ui.activities

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.id247yawatrends.android.R

import fragments.SettingsFragment

class AuthActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) addFragment(SettingsFragment())
    }

    /**
     * Each fragment goes onto the back stack, so back pops it; earlier ones stay shown beneath,
     * and commit runs later on the main looper.
     */
    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, fragment)
            .addToBackStack(null)
            .commit()
    }
}
