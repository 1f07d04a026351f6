import android.app.Activity

import androidx.fragment.app.FragmentActivity

import app.id247yawatrends.android.MainActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: Robolectric plays Android's part. Launches MainActivity, follows the activity it
 * starts and prints what shows. Run with `bash build.sh test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val next = Class.forName(intent.component!!.className) as Class<Activity>
        val shown = Robolectric.buildActivity(next, intent).setup().get() as FragmentActivity
        val fragments = shown.supportFragmentManager.fragments.map { it::class.java.simpleName }
        println("Showing ${next.simpleName} holding $fragments")
    }
}
