package app.id247yawatrends.android

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import app.id247yawatrends.android.network.APIData
import app.id247yawatrends.android.ui.activities.AuthActivity
import app.id247yawatrends.android.ui.activities.HomeActivity

/**
 * The launcher: stays as the task root and starts HomeActivity when the settings allow guest
 * browsing, else AuthActivity.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            val guestBrowsing = APIData.getInstance().getSettingsData(this)
                ?.general1?.login_settings?.guest_browsing_allowed_bool == 1
            val next = if (guestBrowsing) HomeActivity::class.java else AuthActivity::class.java
            startActivity(Intent(this, next))
        }
    }
}
