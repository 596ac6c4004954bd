package fr.pritadex.myairport

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.pritadex.myairport.app_flight.ui.FlightSearchFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlightJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }
    }

    private fun idle(times: Int = 20) = repeat(times) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    private fun FragmentActivity.allFragments(): List<Fragment> {
        fun walk(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        return walk(supportFragmentManager.fragments)
    }

    /** F1: the flights tab of MainActivity shows the flight search form. */
    @Test
    fun f1_flightsTabShowsTheSearchForm() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            idle()
            scenario.onActivity { it.findViewById<BottomNavigationView>(fr.pritadex.myairport.app_main.R.id.bottom_navigation).selectedItemId = fr.pritadex.myairport.app_main.R.id.flights }
            idle()
            scenario.onActivity { activity ->
                val search = activity.allFragments().filterIsInstance<FlightSearchFragment>().firstOrNull { it.isVisible }
                assertNotNull(search)
                val button = search!!.requireView().findViewById<View>(fr.pritadex.myairport.app_flight.R.id.search_flight_button)
                assertTrue(button.isShown)
            }
        }
    }
}
