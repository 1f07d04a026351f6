/*
 * Robolectric tests that run the activities through a real lifecycle, press back through the
 * dispatcher and drain the main looper before asserting, since asynchronous commits, postValue
 * updates and toasts wait there. The helpers start an activity up to resumed, add a fragment to
 * HomeActivity's stack and read the bottom bar's visibility. The tests check launcher routing,
 * what a back press does for each fragment kind, how the stack hides and shows fragments, the
 * offline toast, language saving, database building and the view model factories.
 */
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

import app.id247yawatrends.android.MainActivity
import app.id247yawatrends.android.R
import app.id247yawatrends.android.base.AppDatabase
import app.id247yawatrends.android.databinding.FragmentChatBinding
import app.id247yawatrends.android.network.API
import app.id247yawatrends.android.network.AdminInterface
import app.id247yawatrends.android.ui.activities.AuthActivity
import app.id247yawatrends.android.ui.activities.HomeActivity

import com.appmysite.baselibrary.titlebar.AMSTitleBar

import core.AdminViewModelFactory
import core.BackPressCallback
import core.BaseFragment
import core.DatabaseProvider
import core.RepositoryViewModelFactory

import fragments.ChatFragment
import fragments.ClosableFragment
import fragments.ExitFragment
import fragments.FinishableFragment
import fragments.HomeFragment
import fragments.RemovableFragment
import fragments.SettingsFragment

import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import state.UiState

import viewmodel.AdminViewModel
import viewmodel.ChatViewModel

/** A BaseFragment that keeps BaseFragment's own back press (type 0). */
class PlainFragment : BaseFragment<ChatViewModel, FragmentChatBinding, UiState>() {
    override fun getViewModelClass() = ChatViewModel::class.java
    override fun createBinding(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?) =
        FragmentChatBinding.inflate(inflater, container, false)
    override fun createRepository() = UiState()
}

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * setup() runs create, start and resume and makes the activity visible, so fragments added in
     * onCreate are in place.
     */
    private fun <A : FragmentActivity> start(type: Class<A>) = Robolectric.buildActivity(type).setup().get()

    private fun home() = start(HomeActivity::class.java)

    /**
     * Runs every task queued on the main looper, such as AuthActivity's commit or NetworkManager's
     * postValue.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun back(activity: FragmentActivity) {
        // Goes through the dispatcher, so the newest enabled callback handles it as it would a
        // system back press.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    private fun FragmentActivity.fragments() = supportFragmentManager.fragments

    private fun HomeActivity.bottomBar() = findViewById<View>(R.id.bottomBar).visibility

    /**
     * commitNow has already run; idle flushes any work it queued, and the fragment is returned for
     * chaining.
     */
    private fun <F : Fragment> HomeActivity.add(fragment: F) = fragment.also { addFragment(it); idle() }

    @Test
    fun mainActivityStartsHomeWhenGuestBrowsingIsAllowed() {
        // Passes only while the test assets' settings.json sets guest_browsing_allowed_bool to 1;
        // otherwise MainActivity picks AuthActivity.
        val next = shadowOf(start(MainActivity::class.java)).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun backFinishesTheActivityFromHomeAndExitFinishableClosable() {
        val home = home()
        // Removing HomeFragment destroys it and drops its callback, leaving only the
        // activity-level one to take the press.
        home.supportFragmentManager.beginTransaction().remove(home.fragments()[0]).commitNow()
        back(home)
        assertTrue(home.isFinishing)
        for (fragment in listOf(ExitFragment(), FinishableFragment(), ClosableFragment())) {
            // A fresh activity per fragment, since the previous one is already finishing.
            val activity = home()
            activity.add(fragment)
            back(activity)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun chatBackShowsBottomBarAndRemovesChatUnlessOpenedFromBottomBar() {
        val home = home()
        val chat = home.add(ChatFragment())
        // Read after setup, so chatView must already point at the bound view.
        assertSame(chat.chatView, chat.binding.chatView)
        assertSame(UiState::class.java, chat.viewModel.repository::class.java)
        // Hidden first so the back press can be seen restoring it.
        home.setBottomBarVisibility(View.GONE)
        back(home)
        assertEquals(View.VISIBLE, home.bottomBar())
        assertFalse(chat.isAdded)
        assertFalse(home.isFinishing)
        // With isFromBottom set, the same back press is expected to finish the activity instead of
        // removing chat.
        home.add(ChatFragment()).isFromBottom = true
        back(home)
        assertTrue(home.isFinishing)
    }

    @Test
    fun removableHomeAndSettingsAreRemovedInHomeActivity() {
        val home = home()
        home.setBottomBarVisibility(View.GONE)
        back(home)
        assertEquals(View.VISIBLE, home.bottomBar())
        for (fragment in listOf(RemovableFragment(), SettingsFragment())) {
            home.add(fragment)
            back(home)
            assertFalse(fragment.isAdded)
        }
        assertTrue(home.isFinishing)
    }

    @Test
    fun outsideHomeActivityBackPopsOrFinishesTheTask() {
        for (fragment in listOf(RemovableFragment(), HomeFragment())) {
            val auth = start(AuthActivity::class.java)
            // AuthActivity commits asynchronously, so the fragment exists only after idle.
            auth.addFragment(fragment)
            idle()
            back(auth)
            assertFalse(fragment.isAdded)
            assertFalse(auth.isFinishing)
        }
        // Holding just SettingsFragment, back is expected to finish AuthActivity.
        val auth = start(AuthActivity::class.java)
        back(auth)
        assertTrue(auth.isFinishing)
    }

    @Test
    fun baseFragmentBackNavigatesBackAndOnlyTheShownOneTakesIt() {
        val home = home()
        val first = home.add(PlainFragment())
        val second = home.add(PlainFragment())
        // Adding second hid first, the earlier top.
        assertTrue(first.isHidden)
        back(home)
        assertFalse(second.isAdded)
        // Removing second showed first again, now on top.
        assertFalse(first.isHidden)
        // With FROM_BOTTOM false the next back removes first; the later fragment with true
        // finishes the activity instead.
        first.arguments = bundleOf(API.FROM_BOTTOM to false)
        back(home)
        assertFalse(first.isAdded)
        home.add(PlainFragment()).arguments = bundleOf(API.FROM_BOTTOM to true)
        back(home)
        assertTrue(home.isFinishing)
    }

    @Test
    fun mismatchedTypeCodeThrowsClassCastException() {
        val home = home()
        // Added without an owner after all others, it handles the press; code 0 with an activity
        // target fails its cast.
        home.onBackPressedDispatcher.addCallback(BackPressCallback(home, 0))
        assertThrows(ClassCastException::class.java) { home.onBackPressedDispatcher.onBackPressed() }
    }

    @Test
    fun removingTheFragmentAboveChatHidesTheBottomBar() {
        val home = home()
        home.add(ChatFragment())
        val above = home.add(RemovableFragment())
        // Removing the middle fragment leaves PlainFragment on top, so the bar keeps VISIBLE.
        home.add(PlainFragment()).removeFragment(above)
        assertEquals(View.VISIBLE, home.bottomBar())
        // Removing the top fragment uncovers ChatFragment, after which the bar is expected GONE.
        home.fragments().last().let { (it as PlainFragment).removeFragment(it) }
        assertEquals(View.GONE, home.bottomBar())
    }

    @Test
    fun lostConnectionShowsNoInternet() {
        val home = home()
        home.add(PlainFragment())
        val connectivity = home.getSystemService(ConnectivityManager::class.java)
        // Fakes a lost network on each registered callback; NetworkManager's is among them because
        // HomeActivity observes it while started.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        // onLost uses postValue, so the false state and the toast need the looper drained.
        idle()
        assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun addFragmentInEachActivity() {
        val home = home()
        val plain = home.add(PlainFragment())
        val added = ExitFragment()
        // In HomeActivity the test expects this to add on top and hide plain.
        plain.addFragment(added)
        assertTrue(added.isAdded && plain.isHidden)

        val main = start(MainActivity::class.java)
        val inMain = PlainFragment()
        main.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, inMain).commitNow()
        inMain.addFragment(ExitFragment())
        idle()
        // MainActivity is neither HomeActivity nor AuthActivity; the test expects both fragments
        // present and one back-stack entry.
        assertEquals(2, main.fragments().size)
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)

        val auth = start(AuthActivity::class.java)
        val inAuth = PlainFragment()
        auth.addFragment(inAuth)
        idle()
        inAuth.addFragment(ExitFragment())
        idle()
        // SettingsFragment from onCreate, inAuth and the ExitFragment each add one entry: 1 + 1 +
        // 1 = 3.
        assertEquals(3, auth.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun titleBarBackRemovesTheFragment() {
        val home = home()
        val plain = home.add(PlainFragment())
        plain.setTitleBarLeftButton(AMSTitleBar.LeftButtonType.BACK, plain)
        val titleBar = home.findViewById<AMSTitleBar>(R.id.titleBar)
        // BACK is shown as the word Back; the click then removes plain through removeFragment.
        assertEquals("Back", titleBar.text)
        titleBar.performClick()
        assertFalse(plain.isAdded)
    }

    @Test
    fun saveDefaultLanguageSavesTheMatchedLanguage() {
        val plain = home().add(PlainFragment())
        // settings.json's default language is expected to match the English entry, whose name and
        // title land in these preferences.
        assertEquals("English", plain.saveDefaultLanguage())
        // Mode 0 is Context.MODE_PRIVATE.
        val prefs = plain.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
        assertEquals("English", prefs.getString("defLanguageName", null))
        assertEquals("English (United States)", prefs.getString("defLanguageTitle", null))
    }

    @Test
    fun databaseProviderBuildsOneLocalDatabase() {
        // Cleared so the first provider builds a new database.
        AppDatabase.instance = null
        val context = RuntimeEnvironment.getApplication()
        val database = DatabaseProvider().provideDatabase(context)
        // A second provider is expected to hand back the same shared instance.
        assertSame(database, AppDatabase.databaseProvider.provideDatabase(context))
        assertEquals("local-database", database.openHelper.databaseName)
        assertTrue(database.openHelper.writableDatabase.isOpen)
        // Cleared again so the thread's provider has no instance to return.
        AppDatabase.instance = null
        val second = thread(start = false) { DatabaseProvider().provideDatabase(context) }
        // AppDatabase here is the companion object, so this holds the same monitor the provider is
        // expected to lock.
        synchronized(AppDatabase) {
            second.start()
            // The half-second join times out while the thread stays blocked.
            second.join(500)
            assertTrue(second.isAlive) // another provider waits on the shared lock
        }
        // Once the lock is released the thread's provider finishes.
        second.join()
    }

    @Test
    fun factoriesBuildTheirViewModelAndRefuseOthers() {
        val admin = AdminViewModelFactory(object : AdminInterface {})
        assertTrue(admin.create(AdminViewModel::class.java) is AdminViewModel)
        // Asking for the ViewModel supertype still yields an AdminViewModel.
        assertTrue(admin.create(ViewModel::class.java) is AdminViewModel)
        // A sibling class is refused with IllegalArgumentException, as RepositoryViewModelFactory
        // refuses AdminViewModel.
        assertThrows(IllegalArgumentException::class.java) { admin.create(ChatViewModel::class.java) }
        assertThrows(IllegalArgumentException::class.java) {
            RepositoryViewModelFactory(UiState()).create(AdminViewModel::class.java)
        }
    }
}
