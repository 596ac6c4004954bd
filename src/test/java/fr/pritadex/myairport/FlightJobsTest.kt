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
import fr.pritadex.myairport.app_flight.ui.FlightDestinationsFragment
import fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity
import fr.pritadex.myairport.app_flight.ui.AirlineSearchFragment
import fr.pritadex.myairport.app_flight.ui.AirlineDetailsActivity
import app.flight.search.FlightDetailsActionCallback
import app.flightsearch.FlightSearchDestinationModel
import app.flightsearch.FlightSearchHistoryQueryModel
import app.flightsearch.AirlineSearchAirlineModel
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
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

    /** F3: a search from the form shows its results; the filter sheet narrows them to one airline; F2: the search is in the history. */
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
            repeat(400) {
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
        // The next search form shows the answered search in the type-ahead's history.
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            var search: FlightSearchFragment? = null
            waitFor { scenario.onActivity { activity -> search = activity.allFragments().filterIsInstance<FlightSearchFragment>().firstOrNull { it.isVisible } }; search }
            assertNotNull(waitFor { search!!.flightViewModel.suggestions.value?.firstOrNull { it == FlightSearchHistoryQueryModel("a") } })
        }
    }

    private fun <T> waitFor(times: Int = 150, value: () -> T?): T? {
        repeat(times) { value()?.let { return it }; idle(1) }
        return value()
    }

    /** Clicks the row at [position] as the list shows it. */
    @Suppress("UNCHECKED_CAST")
    private fun clickRow(list: RecyclerView, position: Int) {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    private fun detailsIntent() = Intent().setClassName(RuntimeEnvironment.getApplication(), "fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity")
        .putExtra("compositeKey", "20261217-AF006-D")

    /** F4: the flight detail, opened by its composite key as FlightDetailsRoute's link opens it, shows the flight; a pull to refresh loads it again. */
    @Test
    fun f4_flightDetailShowsTheFlightAndRefreshes() {
        ActivityScenario.launch<FlightDetailsActivity>(detailsIntent()).use { scenario ->
            var activity: FlightDetailsActivity? = null
            scenario.onActivity { activity = it }
            assertNotNull(waitFor { activity!!.flightNameTextView.text.toString().takeIf { it == "AF006" } })
            assertEquals("K35", activity!!.flightDetailsEndTextView.text.toString())
            activity!!.refreshDateTextView.text = ""
            FlightDetailsActionCallback(activity!!).onRefresh()
            assertNotNull(waitFor { activity!!.refreshDateTextView.text.toString().takeIf { it.isNotEmpty() } })
        }
    }

    /** F5: the share button in the flight detail's header sends the flight's text and link through a chooser. */
    @Test
    fun f5_shareAFlightFromItsDetail() {
        ActivityScenario.launch<FlightDetailsActivity>(detailsIntent()).use { scenario ->
            var activity: FlightDetailsActivity? = null
            scenario.onActivity { activity = it }
            assertNotNull(waitFor { activity!!.flightDetailsViewModel.flightDetailsLiveData.value?.shareLink })
            scenario.onActivity { it.findViewById<View>(fr.pritadex.myairport.R.id.btnBack).performClick() }
            val chooser = shadowOf(activity!!).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("20261217-AF006-D"))
        }
    }

    /** F2: the search field opens the destination type-ahead; a picked destination comes back to the search form. */
    @Test
    fun f2_destinationTypeAheadPicksADestination() {
        runAsInstantApp()
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "fr.pritadex.myairport.app_flight.ui.FlightInstantActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            idle()
            scenario.onActivity { activity ->
                activity.allFragments().filterIsInstance<FlightSearchFragment>().first { it.isVisible }.searchFlightText.performClick()
            }
            var destinations: FlightDestinationsFragment? = null
            waitFor { scenario.onActivity { destinations = it.allFragments().filterIsInstance<FlightDestinationsFragment>().firstOrNull { f -> f.isVisible } }; destinations }
            assertNotNull(destinations)
            destinations!!.searchFlightText.setText("Nic")
            val list = destinations!!.requireView().findViewById<RecyclerView>(fr.pritadex.myairport.app_flight.R.id.recycler_view)
            val row = waitFor { destinations!!.flightAdapter.items.indexOfFirst { it is FlightSearchDestinationModel }.takeIf { it >= 0 } }!!
            idle()
            clickRow(list, row)
            idle()
            scenario.onActivity { activity ->
                val search = activity.allFragments().filterIsInstance<FlightSearchFragment>().first()
                assertEquals("NCE", search.flightViewModel.searchState.value!!.destination!!.iataCode)
            }
        }
    }

    /** F8: the airline search finds an airline; its detail shows its destinations and the call button dials it. */
    @Test
    fun f8_airlineSearchOpensTheDetailThatCallsTheAirline() {
        runAsInstantApp()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_flight.ui.FlightInstantActivity")
        var detail: Intent? = null
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            idle()
            scenario.onActivity { activity -> activity.allFragments().filterIsInstance<FlightSearchFragment>().first { it.isVisible }.searchAirline("Iber") }
            var search: AirlineSearchFragment? = null
            waitFor { scenario.onActivity { search = it.allFragments().filterIsInstance<AirlineSearchFragment>().firstOrNull { f -> f.isVisible } }; search }
            assertNotNull(search)
            val list = search!!.requireView().findViewById<RecyclerView>(fr.pritadex.myairport.app_flight.R.id.airlineSearchRecyclerView)
            val row = waitFor { search!!.adapter.items.indexOfFirst { it is AirlineSearchAirlineModel }.takeIf { it >= 0 } }!!
            idle()
            clickRow(list, row)
            idle()
            scenario.onActivity { detail = shadowOf(it).nextStartedActivity }
        }
        assertEquals("IB", detail!!.getStringExtra("iataCode"))
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+33 1 00 00 00 03"))
        shadowOf(app.packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } })
        ActivityScenario.launch<AirlineDetailsActivity>(detail!!).use { scenario ->
            var activity: AirlineDetailsActivity? = null
            scenario.onActivity { activity = it }
            assertNotNull(waitFor { activity!!.airlineNameTextView.text.toString().takeIf { it == "Iberia" } })
            assertTrue(activity!!.airlineAdapter.itemCount > 0)
            activity!!.airlineCallButton.performClick()
            assertEquals(Intent.ACTION_DIAL, shadowOf(activity!!).nextStartedActivity.action)
        }
    }
}
