/*
 * Main screen: reads both bars from activity_home, puts an activity-level back callback beneath
 * all fragment ones, copies NetworkManager's connection state into the activity-scoped
 * NetworkViewModel and starts the stack with HomeFragment. Fragments call back in to add or remove
 * each other and to drive both bars.
 */
package app.id247yawatrends.android.ui.activities

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import app.id247yawatrends.android.R
import app.id247yawatrends.android.network.NetworkManager

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.appmysite.baselibrary.viewFragment.OnSubFragmentVisibleListener

import core.BackPressCallback

import fragments.HomeFragment

/**
 * Fragments stack in one container: addFragment adds one above the one on top, which is
 * hidden; removeFragment removes one and shows the one then on top.
 */
class HomeActivity : FragmentActivity() {

    /**
     * Set in onCreate; calling the bar setters earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleBar: AMSTitleBar
    private lateinit var bottomBar: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        titleBar = findViewById(R.id.titleBar)
        bottomBar = findViewById(R.id.bottomBar)

        // Added with no lifecycle owner, so it is in place before any fragment's callback and
        // comes last.
        onBackPressedDispatcher.addCallback(BackPressCallback(this, 1))

        // Scoped to the activity, so fragments asking the activity's ViewModelProvider share this
        // state.
        val networkViewModel = ViewModelProvider(this)[NetworkViewModel::class.java]
        // Observed with the activity as owner, so NetworkManager listens only while the activity
        // is started.
        NetworkManager(this).observe(this) { networkViewModel.networkConnection.value = it }

        if (savedInstanceState == null) addFragment(HomeFragment())
    }

    fun addFragment(fragment: Fragment) {
        // The list keeps hidden fragments too, in the order added, so the last is the one shown.
        val top = supportFragmentManager.fragments.lastOrNull()
        supportFragmentManager.beginTransaction().apply {
            if (top != null) hide(top)
            // commitNow applies at once, so the next call sees this fragment as top: adding A then
            // B over HomeFragment leaves only B shown.
            add(R.id.fragmentContainer, fragment)
        }.commitNow()
    }

    fun removeFragment(fragment: Fragment) {
        // Committed at once so lastOrNull below finds the fragment beneath, not the removed one.
        supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        val top = supportFragmentManager.fragments.lastOrNull()
        // Nothing is left to show, so the whole task is closed.
        if (top == null) {
            exitApp()
            return
        }
        supportFragmentManager.beginTransaction().show(top).commitNow()
        if (top is OnSubFragmentVisibleListener) top.onVisibleAgain()
    }

    fun exitApp() {
        finishAffinity()
    }

    fun setBottomBarVisibility(visibility: Int) {
        bottomBar.visibility = visibility
    }

    fun showBottomBar() {
        setBottomBarVisibility(View.VISIBLE)
    }

    fun setTitleBarLeftButton(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        titleBar.setLeftButton(leftButton)
        // Replaces any earlier listener on the whole bar; with a non-BACK button taps do nothing.
        titleBar.setOnClickListener {
            if (leftButton == AMSTitleBar.LeftButtonType.BACK) removeFragment(fragment)
        }
    }
}
