/*
 * Publishes the built filter options: a copy of the airport and terminal list, and the airline
 * entries as a list sorted with SortKeyComparator(1).
 */
package app.flight.detail

import app.flightsearch.FlightResultsFilterAirlineModel
import app.flightsearch.FilterItem

internal fun PublishFilterOptionsLambda(
    viewModel: FlightSearchViewModel,
    flightList: MutableList<FilterItem>,
    airlineSet: MutableSet<FlightResultsFilterAirlineModel>
) {
    viewModel.flightLive.value = flightList.toList()
    viewModel.flightStatusLive.value = airlineSet.toList().sortedWith(SortKeyComparator(1))
}
