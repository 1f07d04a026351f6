/*
 * Turns a system back press into a navigation action on the object held in fragment, chosen by the
 * integer type given at construction; the type also fixes which class fragment is cast to. Type 0
 * hands the press to BaseFragment.navigateBack, and the other types finish the activity or task or
 * remove the fragment through HomeActivity. Types 1, 2, 4 and 7 cast inside their try blocks, so a
 * mismatched object only prints a stack trace; types 0, 3, 5, 6 and the default cast outside it,
 * so a mismatch throws ClassCastException.
 */
package core

import androidx.activity.OnBackPressedCallback

import app.id247yawatrends.android.ui.activities.HomeActivity

import fragments.ChatFragment
import fragments.ClosableFragment
import fragments.ExitFragment
import fragments.FinishableFragment
import fragments.HomeFragment
import fragments.RemovableFragment
import fragments.SettingsFragment

/**
 * fragment is typed Any so type 1 can carry a HomeActivity while the other types carry fragments;
 * passing true makes the callback enabled from construction.
 */
class BackPressCallback(val fragment: Any, val type: Int) :
    OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when (type) {
            0 -> (fragment as BaseFragment<*, *, *>).navigateBack()
            1 -> {
                try {
                    (fragment as HomeActivity).exitApp()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            2 -> {
                try {
                    (fragment as ExitFragment).requireActivity().finishAffinity()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            3 -> {
                val chatFragment = fragment as ChatFragment
                try {
                    // The chat view gets the back press first; isFromBottom then decides the
                    // activity-level action.
                    chatFragment.chatView?.onBackPressed()
                    // BaseFragment.onVisibleAgain sets the bottom bar to GONE for a ChatFragment,
                    // so this path shows the bar again before removing the chat; a host that is
                    // not HomeActivity fails the cast and ends in the catch.
                    if (!chatFragment.isFromBottom) {
                        (chatFragment.requireActivity() as HomeActivity).showBottomBar()
                        (chatFragment.requireActivity() as HomeActivity).removeFragment(chatFragment)

                    } else {
                        (chatFragment.requireActivity() as HomeActivity).exitApp()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }

            4 -> {
                try {
                    (fragment as ClosableFragment).requireActivity().finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            5->{
                val removableFragment = fragment as RemovableFragment
                try {
                    // Inside HomeActivity removal goes through its removeFragment; any other host
                    // pops its own fragment back stack instead.
                    if (removableFragment.requireActivity() is HomeActivity) {
                        (removableFragment.requireActivity() as HomeActivity)
                            .removeFragment(removableFragment)

                    } else {
                        removableFragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            6 -> {
                // Same split as type 5, except that the HomeActivity path also shows the bottom
                // bar before removing the fragment.
                val homeFragment = fragment as HomeFragment
                try {
                    if (homeFragment.requireActivity() is HomeActivity) {
                        (homeFragment.requireActivity() as HomeActivity)
                            .showBottomBar()
                        (homeFragment.requireActivity() as HomeActivity)
                            .removeFragment(homeFragment)

                    } else {
                        homeFragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            7 -> {
                try {
                    (fragment as FinishableFragment).requireActivity().finishAffinity()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Any type outside 0 to 7 lands here, so it must carry a SettingsFragment.
                val settingsFragment = fragment as SettingsFragment
                try {
                    var guestBrowsing = false
                    // guestBrowsing stays false when any link of this chain is null; only a value
                    // of 1 sets it true.
                    settingsFragment.settingsResponse?.general1?.login_settings?.guest_browsing_allowed_bool?.let {

                        guestBrowsing = it == 1

                    }
                    // With guest browsing allowed inside HomeActivity only the settings screen is
                    // removed; otherwise, for example with a value of 0 or a null chain, every
                    // activity in the task is finished.
                    if (settingsFragment.requireActivity() is HomeActivity && guestBrowsing) {
                        (settingsFragment.requireActivity() as HomeActivity)
                            .removeFragment(settingsFragment)
                    } else {
                        settingsFragment.requireActivity().finishAffinity()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
