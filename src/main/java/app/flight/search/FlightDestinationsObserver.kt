/*
 * Adapts one fragment callback to three observed streams, chosen by mode. Mode 0 pushes
 * destination items into the adapter, mode 1 copies the search model's displayed text into the
 * search field, and any other mode toggles the loading view from a DisplayMode.
 */
package app.flight.search

import app.flightsearch.DestinationItem
import app.flightsearch.FlightSearchModel
import fr.pritadex.myairport.app_flight.ui.FlightDestinationsFragment
import displaymode.DisplayMode
import displaymode.LoadingEvent

class FlightDestinationsObserver(private val fragment: FlightDestinationsFragment, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (mode) {
            0 -> {
                it as List<DestinationItem>
                fragment.flightAdapter.submitItems(it, true)
            }
            1 -> {
                it as FlightSearchModel
                fragment.searchFlightText.setText(it.displayedSearch)
                // selectAllPending is used up here: the text is selected at most once after an
                // update, and the flag is cleared whether or not it was set.
                if (fragment.selectAllPending) {
                    fragment.searchFlightText.selectAll()
                }
                fragment.selectAllPending = false
            }
            // isLoading observer
            else -> {
                val loadingEvent = it as DisplayMode
                if (loadingEvent is LoadingEvent) {
                    fragment.loadingView.show()
                } else {
                    fragment.loadingView.hide()
                }
            }
        }
    }
}
