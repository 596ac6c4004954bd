package app.flight.detail

import app.auth.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SyncFilterStateLambda(
    pendingFlow: Result2,
    feedViewModel: FlightDetailsViewModel,
) {
    if (feedViewModel.roadmapNotificationsEnabled) {
        // The flag is cleared before dispatching, so ConversionStatusTask runs once per time the
        // flag is set.
        feedViewModel.roadmapNotificationsEnabled = false
        withContext(Dispatchers.Main) { ConversionStatusTask(feedViewModel) }
    }
    // Observation is skipped when the flights LiveData already holds a value equal to
    // ClearErrorEvent.
    if (feedViewModel.getFlightsLiveData().value != ClearErrorEvent()) {
        withContext(Dispatchers.Main) { ObserveFlightsLambda(pendingFlow, feedViewModel) }
    }
}
