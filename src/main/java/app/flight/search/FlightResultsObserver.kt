/*
 * Turns values observed from the flight results screen's state into updates of a
 * FlightResultsFragment. Each instance is a plain (Any?) -> Unit function. The kind given at
 * construction picks both how the value is cast and which branch runs: 0 is epoch millis for the
 * search date, 1 is a results model for the list, 2 is the search state that redraws the header
 * and starts a search, 3 is a display mode, and any other kind is the filter model. A value that
 * does not match its kind fails the cast with a ClassCastException.
 */
package app.flight.search

import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import app.sheet.BaseActivity
import app.util2.DateTimeUtils
import display.DisplayMode
import app.flightsearch.FlightResultsFilterModel
import app.flightsearch.FlightResultsModel
import app.flightsearch.FlightSearchModel
import app.cache.mapping.ButtonStyler
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.app_flight.ui.FlightResultsFragment
import java.time.ZoneOffset

class FlightResultsObserver(private val fragment: FlightResultsFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val selectedMillis = value as Long
                // The millis are read at UTC, so the picked day does not move with the device's
                // time zone.
                fragment.flightViewModel.setSearchDate(DateTimeUtils.fromEpochMillis(selectedMillis, ZoneOffset.UTC))
            }
            1 -> {
                (value as FlightResultsModel?)?.let { model ->
                    val nearestIndex = model.closestFlightIndex
                    val items = model.flights
                    // A null model skips this branch. With a closest index above zero, the items
                    // go in with false and a SearchUpdateRunnable is posted to the main looper, so
                    // it runs only after the current message has finished. An index of 0 or below
                    // submits with true and posts nothing.
                    if (nearestIndex > 0) {
                        fragment.resultsAdapter.value.submitItems(items, false)
                        val handler = Handler(Looper.getMainLooper())
                        handler.post(SearchUpdateRunnable(fragment, model, 1))
                    } else {
                        fragment.resultsAdapter.value.submitItems(items, true)
                    }
                }
            }
            2 -> {
                val searchState = value as FlightSearchModel
                // With neither a query nor a destination, the screen pops back through the
                // activity's bottom navigation. It returns before touching any view or starting a
                // search.
                if (searchState.query.isNullOrEmpty() &&  searchState.destination == null) {
                    (fragment.activity as? BaseActivity)?.bottomNavigation?.popBackStack()
                    return
                }
                fragment.searchFlightIcon.setImageResource(
                    if (searchState.isArrival) {
                        R.drawable.arrival
                    } else {
                        R.drawable.departure
                    }
                )
                fragment.searchFlightText.text = searchState.displayedSearch
                fragment.context?.let {
                    val date = searchState.date
                    if (DateTimeUtils.isToday(date)) {
                        fragment.searchFlightDate.setText(R.string.action_today)
                    } else {
                        fragment.searchFlightDate.text = ButtonStyler.formatDate(date, it)
                    }
                }
                // Update the toggle selection without notifying the listener
                fragment.searchDestinationTypeRadioGroup.removeOnButtonCheckedListener(fragment.searchListener)
                fragment.searchDestinationTypeRadioGroup.b(
                    if (searchState.isArrival) {
                        R.id.filterIsArrival
                    } else {
                        R.id.filterIsDeparture
                    }, true
                )
                // Re-attaching after the change lets later taps by the user reach searchListener
                // again.
                fragment.searchDestinationTypeRadioGroup.addOnButtonCheckedListener(fragment.searchListener)
                fragment.flightViewModel.searchFlights()
            }
            3 -> {
                val displayMode = (value as DisplayMode)
                fragment.displayModeContainer.setDisplayMode(displayMode)
            }
            else -> {
                val flightResultsFilterModel = value as FlightResultsFilterModel
                fragment.context?.let {
                    // With airport, terminal and airline all null, the icon takes the theme's
                    // mainTextColor. Any one of them being set switches it to colorPrimary.
                    if (flightResultsFilterModel.airport == null && flightResultsFilterModel.terminal == null && flightResultsFilterModel.airline == null) {
                        val typedValue = TypedValue()
                        it.theme.resolveAttribute(R.attr.mainTextColor, typedValue, true)
                        fragment.button?.iconTint = ColorStateList.valueOf(typedValue.data)
                    } else {
                        val typedValue = TypedValue()
                        it.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
                        fragment.button?.iconTint = ColorStateList.valueOf(typedValue.data)
                    }
                }
            }
        }
    }

}
