package fr.pritadex.myairport

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.flight.search.FilterDialogFragment
import app.flightsearch.AirlineSearchAirlineModel
import app.flightsearch.FlightSearchDestinationModel
import app.flightsearch.FlightSearchHistoryQueryModel
import backend.BackendStandIn
import com.google.android.material.button.MaterialButtonToggleGroup
import displaymode.ClearErrorEvent
import fr.pritadex.myairport.app_flight.R as FlightR
import fr.pritadex.myairport.app_flight.model.FlightModel
import fr.pritadex.myairport.app_flight.ui.AirlineDetailsActivity
import fr.pritadex.myairport.app_flight.ui.AirlineSearchFragment
import fr.pritadex.myairport.app_flight.ui.FlightDestinationsFragment
import fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity
import fr.pritadex.myairport.app_flight.ui.FlightResultsFragment
import fr.pritadex.myairport.app_flight.ui.FlightSearchFragment
import fr.pritadex.myairport.app_main.R as AppMainR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlightJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** The main screen on the flights tab; [block] runs once its search form shows. */
    private fun <T> onFlightsTab(block: (ActivityScenario<FragmentActivity>, FlightSearchFragment) -> T): T =
        launchMain(AppMainR.id.flights).use { scenario -> block(scenario, waitForValue { scenario.shownFragment<FlightSearchFragment>() }!!) }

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

    /** F3: a search typed in the flights tab's type-ahead shows its results; the results' toggle turns them to the
     *  arrivals, the filter sheet narrows them to one airline, and a row opens its flight's detail. F2: the search is in
     *  the type-ahead's history. */
    @Test
    fun f3_searchShowsTheResultsAndARowOpensItsFlight() {
        onFlightsTab { scenario, search ->
            search.searchFlightText.performClick()
            val typeAhead = waitForValue { scenario.shownFragment<FlightDestinationsFragment>() }!!
            typeAhead.searchFlightText.setText("a")
            typeAhead.searchFlightText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            waitFor { scenario.shownFragment<FlightSearchFragment>() != null }
            search.searchButton.performClick()
            val results = waitForValue { scenario.shownFragment<FlightResultsFragment>() }!!
            val list = results.requireView().findViewById<RecyclerView>(FlightR.id.filtered_results)
            assertTrue(waitFor { list.adapter!!.itemCount == 3 })
            // The results open at the next departure after now (else the last one), the row the list scrolls to.
            val opened = results.flightViewModel.navigationEvents.value!!
            val now = java.time.OffsetDateTime.now().withSecond(0).withNano(0)
            val next = opened.flights.indexOfFirst { !it.departureDateTime!!.isBefore(now) }.let { if (it < 0) opened.flights.lastIndex else it }
            assertEquals(next, opened.closestFlightIndex)
            results.requireView().findViewById<View>(FlightR.id.filter_round_trip_radio_button).performClick()
            assertTrue(waitFor { results.resultsAdapter.value.items.let { items -> items.isNotEmpty() && items.all { (it as FlightModel).isArrival == true } } })
            results.requireView().findViewById<View>(FlightR.id.filter_button).performClick()
            val sheet = waitForValue { allFragments(scenario.activity).filterIsInstance<FilterDialogFragment>().firstOrNull()?.takeIf { it.dialog?.isShowing == true } }!!
            sheet.requireDialog().findViewById<View>(FlightR.id.airline_header_linear_layout).performClick()
            idle()
            assertTrue(waitFor { clickText(layout(sheet.filterByAirlineRecyclerView), "British Airways") })
            sheet.toolbarNavigationButton.performClick()
            assertTrue(waitFor { list.adapter!!.itemCount == 1 })
            clickRow(list, 0)
            // The row's app link is handed on (by the system, the start screen, the main screen) up to the flight's detail.
            assertTrue(followTo(FLIGHT_DETAILS_ACTIVITY).getStringExtra("compositeKey")!!.endsWith("-BA305-A"))
        }
        // The next search form shows the answered search in the type-ahead's history.
        onFlightsTab { _, search ->
            assertNotNull(waitForValue { search.flightViewModel.suggestions.value?.firstOrNull { it == FlightSearchHistoryQueryModel("a") } })
        }
    }

    /** F4: the flight detail, opened by its link, shows the flight; a pull down refreshes it. */
    @Test
    fun f4_flightDetailShowsTheFlightAndRefreshes() {
        ActivityScenario.launch<FlightDetailsActivity>(flightDetailByItsLink()).use { scenario ->
            val activity = scenario.activity
            assertTrue(waitFor { activity.flightNameTextView.text.toString() == "AF006" })
            assertEquals("K35", activity.flightDetailsEndTextView.text.toString())
            // The detail scrolls inside the pull-to-refresh; the partner banner's frame stays hidden until a banner is shown.
            fun View.inside(v: View) = generateSequence(parent) { it.parent }.any { it === v }
            assertTrue(activity.refreshDateTextView.inside(activity.findViewById<ScrollView>(FlightR.id.deferred_fragment_action_scrollview)))
            assertTrue(activity.refreshDateTextView.isShown && activity.flightNameTextView.inside(activity.swipeRefreshLayout))
            assertEquals(View.GONE, activity.bannerContainer.visibility)
            pullDown(activity.swipeRefreshLayout)
            // The pull shows the spinner; its refresh reloads the flight, whose states clear it.
            assertTrue("the pull's reload ends the spinner", waitFor { !activity.swipeRefreshLayout.isRefreshing })
            assertEquals("AF006", activity.flightNameTextView.text.toString())
            assertTrue(activity.refreshDateTextView.text.isNotEmpty())
        }
    }

    /** F5: the share button in the flight detail's header sends the flight's text and link through a chooser. */
    @Test
    fun f5_shareAFlightFromItsDetail() {
        ActivityScenario.launch<FlightDetailsActivity>(flightDetailByItsLink()).use { scenario ->
            assertNotNull(waitForValue { scenario.activity.flightDetailsViewModel.flightDetailsLiveData.value?.shareLink })
            scenario.activity.findViewById<View>(fr.pritadex.myairport.R.id.btnBack).performClick()
            val chooser = shadowOf(scenario.activity).nextStartedActivity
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
            val destinations = waitForValue { scenario.shownFragment<FlightDestinationsFragment>() }!!
            // Typed text is matched once, against the destinations loaded by then (their spinner shows meanwhile), and the
            // history shown at the load's end replaces the matches: the user types once the spinner has stopped.
            assertTrue(waitFor { destinations.flightViewModel.isLoading.value is ClearErrorEvent })
            destinations.searchFlightText.setText("Nic")
            val row = waitForValue { destinations.flightAdapter.items.indexOfFirst { it is FlightSearchDestinationModel }.takeIf { it >= 0 } }!!
            idle()
            clickRow(destinations.requireView().findViewById(FlightR.id.recycler_view), row)
            assertNotNull(waitForValue { scenario.shownFragment<FlightSearchFragment>() })
            assertEquals("NCE", search.flightViewModel.searchState.value!!.destination!!.iataCode)
        }
    }

    /** F2: an airline's name typed in the type-ahead ("British Airways", two words) searches its flights: its one arrival opens. */
    @Test
    fun f2_typedAirlineNameFindsItsFlights() {
        onFlightsTab { scenario, search ->
            search.requireView().findViewById<View>(FlightR.id.filter_round_trip_radio_button).performClick()
            search.searchFlightText.performClick()
            val destinations = waitForValue { scenario.shownFragment<FlightDestinationsFragment>() }!!
            destinations.searchFlightText.setText("British Airways")
            val row = waitForValue { destinations.flightAdapter.items.indexOfFirst { it == app.flightsearch.FlightSearchQueryModel("British Airways") }.takeIf { it >= 0 } }!!
            idle()
            clickRow(destinations.requireView().findViewById(FlightR.id.recycler_view), row)
            val form = waitForValue { scenario.shownFragment<FlightSearchFragment>() }!!
            assertEquals("British Airways", form.flightViewModel.searchState.value!!.query)
            idle()
            form.searchButton.performClick()
            // Its one flight (BA305, an arrival) opens its detail directly (FlightSearchObserver), through the row's app link.
            assertTrue(followTo(FLIGHT_DETAILS_ACTIVITY).getStringExtra("compositeKey")!!.endsWith("-BA305-A"))
        }
    }

    /** F8: the flights tab's airline field opens the airline search, which finds an airline; its detail shows its destinations and the call button dials it. */
    @Test
    fun f8_airlineSearchOpensTheDetailThatCallsTheAirline() {
        val detail = onFlightsTab { scenario, flights ->
            flights.requireView().findViewById<View>(FlightR.id.airline_input).performClick()
            val search = waitForValue { scenario.shownFragment<AirlineSearchFragment>() }!!
            search.searchAirlineText.setText("Iber")
            val row = waitForValue { search.adapter.items.indexOfFirst { it is AirlineSearchAirlineModel }.takeIf { it >= 0 } }!!
            idle()
            clickRow(search.requireView().findViewById(FlightR.id.airlineSearchRecyclerView), row)
            followTo(AirlineDetailsActivity::class.java.name)
        }
        assertEquals("IB", detail.getStringExtra("iataCode"))
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+33 1 00 00 00 03"))
        shadowOf(application.packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } })
        ActivityScenario.launch<AirlineDetailsActivity>(detail).use { scenario ->
            val activity = scenario.activity
            assertTrue(waitFor { activity.airlineNameTextView.text.toString() == "Iberia" })
            assertTrue(activity.airlineAdapter.itemCount > 0)
            activity.airlineCallButton.performClick()
            assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
        }
    }
}
