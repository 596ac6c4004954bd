/*
 * Fetches flight details for a query string through the flight repository on the IO dispatcher,
 * then routes the outcome. Success goes to FlightDetailsLoadCoroutine, which receives the caller's
 * scope and activity; failure goes to SyncFilterStateLambda.
 */
package app.flight.detail

import androidx.activity.ComponentActivity as p_2
import app.repository.FetchDestinationsContinuation
import app.repository.FlightRepositoryImpl
import app.auth.Result2
import app.mapper.DomainMapper.Companion.awaitOutcome
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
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
    // The cast requires the use case to hold a FlightRepositoryImpl; any other implementation
    // throws ClassCastException here.
    val repo = useCase.flightRepository as FlightRepositoryImpl
    (withContext(Dispatchers.IO) { FetchDestinationsContinuation(repo, loadQuery)(this) } as Result2<FlightDetails>)
        .awaitOutcome(
            onSuccess = FlightDetailsLoadCoroutine(feedViewModel, scope, backDispatcher)::invoke,
            onFailure = { SyncFilterStateLambda(it, feedViewModel) }
        )
}
