package app.flight.detail

import displaymode.LoadingEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Pushes a [LoadingEvent] into the details view model's event live data.
 */
internal class NotifyEventTask(private val viewModel: FlightDetailsViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A new LoadingEvent instance is created on every invocation.
        viewModel.airlineLiveData.setValue(LoadingEvent())
    }
}
