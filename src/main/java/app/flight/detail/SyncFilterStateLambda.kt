package app.flight.detail

import app.auth.Result2
import displaymode.ClearErrorEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SyncFilterStateLambda(
    pendingFlow: Result2<*>,
    feedViewModel: FlightDetailsViewModel,
) {
    if (feedViewModel.roadmapNotificationsEnabled) {
        // The flag is cleared before dispatching, so NotifyEventTask runs once per time the
        // flag is set.
        feedViewModel.roadmapNotificationsEnabled = false
        withContext(Dispatchers.Main) { NotifyEventTask(feedViewModel)(this) }
    }
    // Observation is skipped when the flights LiveData already holds a value equal to
    // ClearErrorEvent.
    if (feedViewModel.getFlightsLiveData().value != ClearErrorEvent()) {
        withContext(Dispatchers.Main) { ObserveFlightsLambda(pendingFlow, feedViewModel) }
    }
}
