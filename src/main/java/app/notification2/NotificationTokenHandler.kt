/*
 * Links a flight to a roadmap after first syncing the notification token without forcing it.
 * handleFlightDetails uses details the caller already has. fetchFlight loads the details by id
 * over the network first.
 */
package app.notification2

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.repository.FlightRepositoryImpl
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

    suspend fun handleFlightDetails(details: FlightDetails): Result2<*> {
        // Token sync happens before the roadmap is created, and its outcome does not stop the
        // creation.
        handleNotificationTokenUseCase.syncToken(force = false)
        return createRoadmapUseCase.get().addFlightAndRoadmap(details)
    }

    suspend fun fetchFlight(flightId: String): Result2<*> {
        handleNotificationTokenUseCase.syncToken(force = false)
        val flights = getFlightUseCase.get().flightRepository as FlightRepositoryImpl
        // ErrorSignal and EmptyResult are rebuilt with their error and source kept. Only Success
        // goes on to create the roadmap, from a FlightDetails built out of the fetched data's
        // compositeKey.
        return flights.dataRequestExecutor.execute(getNetwork = { flights.flightDataSource.getFlightDetails(flightId) }).let { outcome ->
            when (outcome) {
                is ErrorSignal -> ErrorSignal(outcome.error, outcome.source)
                is EmptyResult -> EmptyResult(outcome.source)
                is Success -> createRoadmapUseCase.get().addFlightAndRoadmap(FlightDetails(outcome.data.compositeKey))
            }
        }
    }
}
