package app.repository

import app.auth.AccessLevel
import app.auth.AuthFlowCoordinator
import app.auth.Result2
import app.datasource.ConfigRemoteSource
import app.domain.FlightRepository
import fr.pritadex.myairport.core.domain.model.flight.Flight

/**
 * DestinationRefreshLambda runs its fetch and history update through this dataRequestExecutor.
 */
class FlightRepositoryImpl(
    val flightDataSource: ConfigRemoteSource,
    val dataRequestExecutor: AuthFlowCoordinator,
) : FlightRepository {
    /** The flights of a day by airline code and number (a scanned boarding pass), with the user's token. */
    suspend fun getFlights(isDeparture: Boolean, dateTime: Long, from: String, to: String?): Result2<List<Flight>> =
        dataRequestExecutor.execute(AccessLevel.AUTHORIZED, getNetwork = {
            flightDataSource.getFlights(isDeparture, dateTime, from, to.orEmpty())
        })
}
