package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.dynamicfeatures.fragment.DynamicNavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.pritadex.myairport.app_main.R
import org.junit.Assert.assertTrue
import org.junit.Ignore
import com.google.android.material.button.MaterialButton

/** S1: the launcher opens StartActivity, which checks maintenance and opens MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test fun s1_launcherOpensMainActivity() {
        BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<Activity>(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).use {
            var next: Intent? = null
            repeat(100) {
                if (next == null) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    next = shadowOf(app).nextStartedActivity
                }
            }
            assertEquals("fr.pritadex.myairport.app_main.common.ui.MainActivity", next?.component?.className)
        }
    }

    /** S2: MainActivity shows five tabs, each a nav host with its graph; selecting a tab shows its host. */
    @Ignore("the tabs' start screens (ShopFragment, FlightSearchFragment, HomeFragment, BookingFragment, ServiceFragment) are out of the build")
    @Test fun s2_mainShellHasFiveTabs() {
        BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
            scenario.onActivity { activity ->
                val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
                assertEquals(5, bar.menu.size())
                val graphs = listOf(R.navigation.affiliation_nav_graph, R.navigation.flight_nav_graph,
                    R.navigation.prediction_nav_graph, R.navigation.services_nav_graph, R.navigation.infos_nav_graph)
                graphs.forEachIndexed { i, _ ->
                    val host = activity.supportFragmentManager.findFragmentByTag("bottomNavigation#$i")
                    assertTrue("tab $i", host is DynamicNavHostFragment)
                    val graphId = (host as DynamicNavHostFragment).navController.graph.id
                    bar.selectedItemId = graphId
                    shadowOf(Looper.getMainLooper()).idle()
                    assertTrue("tab $i shown", host.isAdded && !host.isDetached)
                    println("tab $i: graph ${activity.resources.getResourceEntryName(graphId)}, start ${host.navController.currentDestination?.label ?: host.navController.currentDestination?.displayName}")
                }
            }
        }
    }

    /** S7: the maintenance screen checks the server again on retry and closes once it answers. */
    @Test fun s7_serverDownRetryClosesWhenTheServerAnswers() {
        BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.maintenance.ui.ServerDownActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            var finishing = false
            scenario.onActivity { it.findViewById<MaterialButton>(R.id.btn_refresh_check).performClick() }
            repeat(100) {
                if (!finishing) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    scenario.onActivity { finishing = it.isFinishing }
                }
            }
            assertTrue(finishing)
        }
    }
}
