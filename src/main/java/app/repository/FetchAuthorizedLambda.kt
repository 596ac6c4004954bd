/*
 * Searches airlines with three stored keys through the flight data source, inside the request
 * executor's authorized call.
 */
package app.repository

import app.repository.FlightRepositoryImpl as ConfigRemoteRepository
import kotlinx.coroutines.CoroutineScope as D_2
import app.auth.AccessLevel
import flight.repository.FlightRepositoryImpl

/**
 * ConfigRemoteRepository is this package's FlightRepositoryImpl. The cast target below is the one
 * from flight.repository, so a data source of any other type makes the block throw
 * ClassCastException.
 */
class FetchAuthorizedLambda(
    private val repository: ConfigRemoteRepository,
    private val firstKey: String,
    private val secondKey: String,
    private val thirdKey: String,
) {
    suspend operator fun invoke(scope: D_2) =
        repository.dataRequestExecutor.executeAuthorized(AccessLevel.AUTHORIZED) {
            (repository.flightDataSource as FlightRepositoryImpl).searchAirlines(
                firstKey, secondKey, thirdKey
            )
        }
}
