/*
 * The observer body for the filter sheet, which routes each LiveData emission by index. A list
 * replaces the contents of one adapter, and a FlightResultsFilterModel refreshes both labels and
 * their clear buttons.
 */
package app.flight.search

import app.flightsearch.FilterItem
import app.flightsearch.FlightResultsFilterModel

// 0: airport list, 1: airline list, otherwise the current filter selection
class FilterListLambda(val owner: FilterDialogFragment, val index: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            // initialTab is 0, so this case handles the airport list. The casts are unchecked, so
            // each observed LiveData must carry the type its case expects.
            FilterDialogFragment.initialTab -> {
                val list = p1 as List<FilterItem>
                val adapter: FlightItemAdapter = owner.airportAdapter.value
                adapter.submitItems(list, true)
            }
            1 -> {
                val list = p1 as List<FilterItem>
                val adapter: FlightItemAdapter = owner.airlineAdapter.value
                adapter.submitItems(list, true)
            }
            else -> {
                val filter = p1 as FlightResultsFilterModel
                val airport = filter.airport
                // For the single place label, airport takes precedence over terminal. With neither
                // set, the label is cleared and its clear button is hidden.
                if (airport != null) {
                    owner.airportTextView.setText(airport.name)
                    // 0 and 8 are View.VISIBLE and View.GONE.
                    owner.clearAirportImageButton.setVisibility(0)
                } else {
                    val terminal = filter.terminal
                    if (terminal != null) {
                        owner.airportTextView.setText(terminal.name)
                        owner.clearAirportImageButton.setVisibility(0)
                    } else {
                        owner.airportTextView.setText(null)
                        owner.clearAirportImageButton.setVisibility(8)
                    }
                }
                val airline = filter.airline
                if (airline != null) {
                    owner.airlineTextView.setText(airline.name)
                    owner.clearAirlineImageButton.setVisibility(0)
                } else {
                    owner.airlineTextView.setText(null)
                    owner.clearAirlineImageButton.setVisibility(8)
                }
            }
        }
    }
}
