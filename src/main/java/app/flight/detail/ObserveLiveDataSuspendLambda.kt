/*
 * Coroutine body that stores a new CloseScreenEvent as the value of the flight details view
 * model's flightsLiveData.
 */
package app.flight.detail

import displaymode.CloseScreenEvent
import kotlinx.coroutines.CoroutineScope

class ObserveLiveDataSuspendLambda(
    val viewModel: FlightDetailsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.flightsLiveData.value = CloseScreenEvent()
    }
}
