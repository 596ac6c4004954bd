/*
 * Publishes a flight search result: resultsLive is set first, then loadingState becomes Error for
 * an empty list and Done otherwise.
 */
package app.flight.detail

import app.flightsearch.FlightResultsModel
import kotlinx.coroutines.CoroutineScope

class PublishFlightsResult(
    private var viewModel: FlightSearchViewModel,
    private var flightsResult: FlightResultsModel
) {
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.resultsLive.value = flightsResult
        if(flightsResult.flights.isEmpty()) viewModel.loadingState.value =
            DataLoadingState.Error()
        else viewModel.loadingState.value = DataLoadingState.Done(null)
    }
}
