package app.notification2

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.roadmap.CreateRoadmapUseCase
import flight.GetFlightUseCase
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import javax.inject.Inject
import dagger.Lazy

/**
 * Handles notification token operations.
 */
class NotificationTokenHandler @Inject constructor(
    val handleNotificationTokenUseCase: NotificationTokenManager,
    val createRoadmapUseCase: Lazy<CreateRoadmapUseCase>,
    val getFlightUseCase: Lazy<GetFlightUseCase>
) {

    /**
     * The token sync is not forced and runs before the roadmap is created. Its outcome is not
     * checked.
     */
    suspend fun handleFlightDetails(details: FlightDetails): Result2<*> {
        handleNotificationTokenUseCase.syncToken(forceSync = false)
        return createRoadmapUseCase.get().addFlightAndRoadmap(details)
    }

    suspend fun fetchFlight(flightId: String): Result2<*> {
        handleNotificationTokenUseCase.syncToken(forceSync = false)
        // Error and empty outcomes are rebuilt with the same error and metadata. Only a Success
        // adds the flight and roadmap.
        return getFlightUseCase.get().flightRepository.getFlightDetailsSuspend(flightId).let { outcome ->
            when (outcome) {
                is ErrorSignal -> ErrorSignal(outcome.error, outcome.metadata)
                is EmptyResult -> EmptyResult(outcome.metadata)
                is Success -> createRoadmapUseCase.get().addFlightAndRoadmap(outcome.data)
            }
        }
    }
}
