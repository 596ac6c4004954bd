/*
 * Runs ApplyFilterLambda on Dispatchers.Default so the list filtering stays off the main thread.
 * ApplyFilterLambda switches back to Main to publish.
 */
package app.flight.detail

import app.flightsearch.FlightResultsFilterModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FilterFlightsLambda(
    viewModel: FlightSearchViewModel,
    filterCriteria: FlightResultsFilterModel,
) = withContext(Dispatchers.Default) {
    ApplyFilterLambda(viewModel, filterCriteria)
}
