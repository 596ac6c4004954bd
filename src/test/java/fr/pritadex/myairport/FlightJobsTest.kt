package fr.pritadex.myairport

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import app.flight.search.FilterDialogFragment
import backend.BackendStandIn
import fr.pritadex.myairport.app_flight.ui.FlightResultsFragment
import fr.pritadex.myairport.app_flight.ui.FlightSearchFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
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

    /** As an instant app would run it: FlightInstantActivity then hosts the flight graph itself. */
    private fun runAsInstantApp() {
        val app = RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
        val flags = ApplicationInfo::class.java.getField("privateFlags")
        flags.setInt(info, flags.getInt(info) or (1 shl 7))
    }

    /** F1: FlightInstantActivity opens the flight graph on the flight search form. */
    @Test
    fun f1_flightGraphOpensOnTheSearchForm() {
        runAsInstantApp()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_flight.ui.FlightInstantActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            idle()
            scenario.onActivity { activity ->
                val search = activity.allFragments().filterIsInstance<FlightSearchFragment>().firstOrNull { it.isVisible }
                assertNotNull(search)
                val button = search!!.requireView().findViewById<View>(fr.pritadex.myairport.app_flight.R.id.search_flight_button)
                assertTrue(button.isShown)
            }
        }
    }

    /** F3: a search from the form shows its results; the filter sheet narrows them to one airline. */
    @Test
    fun f3_searchShowsTheResults() {
        runAsInstantApp()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_flight.ui.FlightInstantActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            idle()
            scenario.onActivity { activity ->
                val search = activity.allFragments().filterIsInstance<FlightSearchFragment>().first { it.isVisible }
                search.flightViewModel.setQuery("a")
                search.searchButton.performClick()
            }
            var results: FlightResultsFragment? = null
            repeat(100) {
                if (results == null) {
                    idle(1)
                    scenario.onActivity { activity -> results = activity.allFragments().filterIsInstance<FlightResultsFragment>().firstOrNull { it.isVisible } }
                }
            }
            assertNotNull(results)
            idle()
            val list = results!!.requireView().findViewById<RecyclerView>(fr.pritadex.myairport.app_flight.R.id.filtered_results)
            assertTrue(list.isShown)
            assertEquals(3, list.adapter!!.itemCount)
            results!!.requireView().findViewById<View>(fr.pritadex.myairport.app_flight.R.id.filter_button).performClick()
            idle()
            scenario.onActivity { activity ->
                val sheet = activity.allFragments().filterIsInstance<FilterDialogFragment>().first()
                val iberia = sheet.flightViewModel.flightStatusLive.value!!.first { it.name == "Iberia" }
                FilterDialogFragment.selectFilter(sheet, iberia)
                sheet.dismiss()
            }
            idle()
            assertEquals(1, list.adapter!!.itemCount)
        }
    }
}
