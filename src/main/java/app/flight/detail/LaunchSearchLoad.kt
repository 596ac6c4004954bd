package app.flight.detail

import app.flightsearch.FlightSearchModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Description: Coroutine that runs the flight search on the Default dispatcher
//              and hands the result to the success and error handlers
class LaunchSearchLoad(
    private val viewModel: FlightSearchViewModel,
    private val request: FlightSearchModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is never used; all work runs inside the Default dispatcher block below.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default) {
            val outcome = viewModel.searchFlightsUseCase(request)
            // Both handlers are called while still on the Default dispatcher, not on the caller's
            // context.
            handleResult(
                outcome,
                SearchSuccessCoroutine(viewModel, request),
                SearchErrorCoroutine(viewModel),
            )
        }
    }
}
