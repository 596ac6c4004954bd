/*
 * Filters the pending query's flights against the chosen airport, terminal and airline, then hands
 * the result to PublishFilterResultLambda on the main thread. A criterion that is null matches
 * every flight, so a filter with all three null keeps the whole list.
 */
package app.flight.detail

import app.flightsearch.FlightResultsFilterModel
import app.flightsearch.FlightResultsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ApplyFilterLambda(
    viewModel: FlightSearchViewModel,
    filterCriteria: FlightResultsFilterModel,
) {
    // If pendingQuery or its flights list is null, the result is an empty list rather than null.
    // For arrivals the airport is compared with arrivalAirportName; otherwise, when isArrival is
    // false or null, it is compared with departureAirportName.
    val filteredFlights = viewModel.pendingQuery
        ?.flights
        ?.filter { flightEntry ->
            (filterCriteria.airport?.let { entry ->
                (if (flightEntry.isArrival == true) flightEntry.arrivalAirportName else flightEntry.departureAirportName) == entry.name
            } ?: true)
                    && (filterCriteria.terminal?.let { entry ->
                flightEntry.terminalLongName == entry.name
            } ?: true)
                    && (filterCriteria.airline?.let { entry ->
                flightEntry.airlineName == entry.name
            } ?: true)
        } ?: mutableListOf()
    val flightsResultModel = FlightResultsModel(
        flights = filteredFlights,
        closestFlightIndex = -1,
    )

    // The result is published from the Main dispatcher because this function is reached through
    // Dispatchers.Default.
    withContext(Dispatchers.Main) {
        PublishFilterResultLambda(viewModel, flightsResultModel)
    }
}
