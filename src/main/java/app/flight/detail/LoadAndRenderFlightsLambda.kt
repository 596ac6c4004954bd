package app.flight.detail

import androidx.activity.p_2
import app.repository.FetchDestinationsContinuation
import app.repository.FlightRepositoryImpl
import app.auth.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoadAndRenderFlightsLambda(
    scope: CoroutineScope,
    feedViewModel: FlightDetailsViewModel,
    loadQuery: String,
    backDispatcher: p_2,
) {
    val useCase = feedViewModel.getFlightUseCase
    // This throws ClassCastException if the use case holds any other repository implementation.
    val repo = useCase.flightRepository as FlightRepositoryImpl
    (withContext(Dispatchers.IO) { FetchDestinationsContinuation(repo, loadQuery) } as Result2)
        .processSuspending(
            source = FlightDetailsLoadCoroutine(feedViewModel, scope, backDispatcher),
            action = { SyncFilterStateLambda(it, feedViewModel) }
        )
}
