package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ScrollView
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
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButtonToggleGroup
import fr.pritadex.myairport.app_flight.R as FlightR
import fr.pritadex.myairport.app_flight.model.FlightModel
import fr.pritadex.myairport.app_main.R as AppMainR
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

    private inline fun <reified T : Fragment> ActivityScenario<FragmentActivity>.visible(): T? {
        var found: T? = null
        onActivity { a -> found = a.allFragments().filterIsInstance<T>().firstOrNull { it.isVisible } }
        return found
    }

    /** Starts the app's main screen on the flights tab; [block] runs once its search form shows. */
    private fun onFlightsTab(block: (ActivityScenario<FragmentActivity>, FlightSearchFragment) -> Unit) {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            scenario.onActivity { it.findViewById<BottomNavigationView>(AppMainR.id.bottom_navigation).selectedItemId = AppMainR.id.flights }
            block(scenario, waitFor { scenario.visible<FlightSearchFragment>() }!!)
        }
    }

    /** Follows the activities started from here on, as the system and the app hand a link on, up to [className]. */
    private fun followTo(className: String, launched: Intent? = null, depth: Int = 3): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val next = waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { launched == null || !it.filterEquals(launched) } }
        if (next == null || next.component?.className == className || depth == 0) return next
        return ActivityScenario.launch<Activity>(next.setPackage(app.packageName)).use { followTo(className, next, depth - 1) }
    }

    /** F1: the flights tab shows the search form; its trip-type toggle turns the search to the arrivals. */
    @Test
    fun f1_flightsTabSearchFormTogglesTheArrivals() {
        onFlightsTab { _, search ->
            val toggle = search.requireView().findViewById<MaterialButtonToggleGroup>(FlightR.id.trip_type_toggle)
            assertEquals(FlightR.id.filter_one_way_radio_button, toggle.checkedButtonId)
            toggle.findViewById<View>(FlightR.id.filter_round_trip_radio_button).performClick()
            idle()
            assertEquals(true, search.flightViewModel.searchState.value!!.isArrival)
            assertEquals(FlightR.id.filter_round_trip_radio_button, toggle.checkedButtonId)
        }
    }

    /** F3: a search from the flights tab shows its results; the results' toggle turns them to the arrivals, the filter
     *  sheet narrows them to one airline, and a row opens its flight's detail. F2: the search is in the history. */
    @Test
    fun f3_searchShowsTheResultsAndARowOpensItsFlight() {
        onFlightsTab { scenario, search ->
            search.flightViewModel.setQuery("a")
            search.searchButton.performClick()
            val results = waitFor(400) { scenario.visible<FlightResultsFragment>() }!!
            val list = results.requireView().findViewById<RecyclerView>(FlightR.id.filtered_results)
            assertNotNull(waitFor { list.adapter!!.itemCount.takeIf { it == 3 } })
            // The results open at the next departure after now (else the last one), the row the list scrolls to.
            val opened = results.flightViewModel.navigationEvents.value!!
            val now = java.time.OffsetDateTime.now().withSecond(0).withNano(0)
            val next = opened.flights.indexOfFirst { !it.departureDateTime!!.isBefore(now) }.let { if (it < 0) opened.flights.lastIndex else it }
            assertEquals(next, opened.closestFlightIndex)
            results.requireView().findViewById<View>(FlightR.id.filter_round_trip_radio_button).performClick()
            assertNotNull(waitFor { results.resultsAdapter.value.items.takeIf { items -> items.isNotEmpty() && items.all { (it as FlightModel).isArrival == true } } })
            results.requireView().findViewById<View>(FlightR.id.filter_button).performClick()
            idle()
            scenario.onActivity { activity ->
                val sheet = activity.allFragments().filterIsInstance<FilterDialogFragment>().first()
                FilterDialogFragment.selectFilter(sheet, sheet.flightViewModel.flightStatusLive.value!!.first { it.name == "British Airways" })
                sheet.dismiss()
            }
            idle()
            assertEquals(1, list.adapter!!.itemCount)
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.count()
            clickRow(list, 0)
            // The row's app link is handed on (by the system, the start screen, the main screen) up to the flight's detail.
            val detail = followTo("fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity")
            assertTrue(detail!!.getStringExtra("compositeKey")!!.endsWith("-BA305-A"))
        }
        // The next search form shows the answered search in the type-ahead's history.
        onFlightsTab { _, search ->
            assertNotNull(waitFor { search.flightViewModel.suggestions.value?.firstOrNull { it == FlightSearchHistoryQueryModel("a") } })
        }
    }

    private fun <T> waitFor(times: Int = 400, value: () -> T?): T? {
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
            // The detail scrolls inside the pull-to-refresh; the partner banner's frame stays hidden until a banner is shown.
            fun View.inside(v: View) = generateSequence(parent) { it.parent }.any { it === v }
            assertTrue(activity!!.refreshDateTextView.inside(activity!!.findViewById<ScrollView>(FlightR.id.deferred_fragment_action_scrollview)))
            assertTrue(activity!!.refreshDateTextView.isShown && activity!!.flightNameTextView.inside(activity!!.swipeRefreshLayout))
            assertEquals(View.GONE, activity!!.bannerContainer.visibility)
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

    /** F2: the flights tab's search field opens the destination type-ahead; a picked destination comes back to the search form. */
    @Test
    fun f2_destinationTypeAheadPicksADestination() {
        onFlightsTab { scenario, search ->
            search.searchFlightText.performClick()
            val destinations = waitFor { scenario.visible<FlightDestinationsFragment>() }!!
            destinations.searchFlightText.setText("Nic")
            val list = destinations.requireView().findViewById<RecyclerView>(FlightR.id.recycler_view)
            val row = waitFor { destinations.flightAdapter.items.indexOfFirst { it is FlightSearchDestinationModel }.takeIf { it >= 0 } }!!
            idle()
            clickRow(list, row)
            assertNotNull(waitFor { scenario.visible<FlightSearchFragment>() })
            assertEquals("NCE", search.flightViewModel.searchState.value!!.destination!!.iataCode)
        }
    }

    /** F2: an airline's name typed in the type-ahead ("British Airways", two words) searches its flights: its one arrival opens. */
    @Test
    fun f2_typedAirlineNameFindsItsFlights() {
        onFlightsTab { scenario, search ->
            search.requireView().findViewById<View>(FlightR.id.filter_round_trip_radio_button).performClick()
            search.searchFlightText.performClick()
            val destinations = waitFor { scenario.visible<FlightDestinationsFragment>() }!!
            destinations.searchFlightText.setText("British Airways")
            val list = destinations.requireView().findViewById<RecyclerView>(FlightR.id.recycler_view)
            val row = waitFor { destinations.flightAdapter.items.indexOfFirst { it == app.flightsearch.FlightSearchQueryModel("British Airways") }.takeIf { it >= 0 } }!!
            idle()
            clickRow(list, row)
            val form = waitFor { scenario.visible<FlightSearchFragment>() }!!
            assertEquals("British Airways", form.flightViewModel.searchState.value!!.query)
            idle()
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.count()
            form.searchButton.performClick()
            // Its one flight (BA305, an arrival) opens its detail directly (FlightSearchObserver), through the row's app link.
            val detail = followTo("fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity")
            assertTrue(detail?.getStringExtra("compositeKey").toString(), detail!!.getStringExtra("compositeKey")!!.endsWith("-BA305-A"))
        }
    }

    /** F8: the flights tab's airline field opens the airline search, which finds an airline; its detail shows its destinations and the call button dials it. */
    @Test
    fun f8_airlineSearchOpensTheDetailThatCallsTheAirline() {
        val app = RuntimeEnvironment.getApplication()
        var detail: Intent? = null
        onFlightsTab { scenario, flights ->
            flights.requireView().findViewById<View>(FlightR.id.airline_input).performClick()
            val search = waitFor { scenario.visible<AirlineSearchFragment>() }
            assertNotNull(search)
            search!!.searchAirlineText.setText("Iber")
            val list = search.requireView().findViewById<RecyclerView>(FlightR.id.airlineSearchRecyclerView)
            val row = waitFor { search.adapter.items.indexOfFirst { it is AirlineSearchAirlineModel }.takeIf { it >= 0 } }!!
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
