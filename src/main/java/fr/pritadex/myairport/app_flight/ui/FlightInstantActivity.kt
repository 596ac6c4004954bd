package fr.pritadex.myairport.app_flight.ui

import android.content.Intent
import android.os.Bundle
import app.sheet.BaseActivity
import di.AppComponent
import fr.pritadex.myairport.app_flight.R
import androidx.navigation.NavController

/**
 * Hosts the flight navigation graph. Outside an instant app, it passes its launch intent
 * on to StartActivity and closes itself.
 */
class FlightInstantActivity : BaseActivity() {

    lateinit var currentNavController: NavController

    override fun injectComponent(appComponent: AppComponent) {
    }

    override fun getLayoutId() = R.layout.activity_flight_instant

    override fun observeData() {
    }

    override fun setupListeners() {
    }

    override fun initViews() {
        // This must run before getBottomNavigation or onSupportNavigateUp are called, because
        // reading the lateinit property earlier throws.
        currentNavController = findNavController(R.id.flight_nav_host_fragment)
    }

    override fun getBottomNavigation(): NavController = currentNavController

    override fun onSupportNavigateUp() = currentNavController.navigateUp()

    override fun onCreate(savedInstanceState: Bundle?) {
        val permissionCheckResult = packageManager.isInstantApp
        if (!permissionCheckResult) {
            // hand over to the start activity, keeping the launch data and extras
            restored = true
            // super.onCreate is still required on this path, since Android throws if an activity's
            // onCreate does not call through to super.
            super.onCreate(savedInstanceState)
            val start = Intent()
                .setClassName(this, "fr.pritadex.myairport.app_main.common.ui.StartActivity")
                .setData(intent?.data)
                .putExtras(intent)
            startActivity(start)
            finish()
        } else {
            super.onCreate(savedInstanceState)
        }
    }
}
