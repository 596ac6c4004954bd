/*
 * Runs an authorized destination lookup: FetchDestinationLambda makes the network call with the
 * flag, time, query and destination, and DestinationUpdateLambda then records the query in search
 * history.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.flight.Destination

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the request inputs so they can be passed unchanged to both the fetch step and the save
 * step.
 */
class DestinationRefreshLambda(
    val repository: FlightRepositoryImpl,
    val flag: Boolean,
    val time: Long,
    val query: String,
    val destination: Destination,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return repository.dataRequestExecutor.execute(
            accessLevel = AccessLevel.AUTHORIZED,
            getNetwork = FetchDestinationLambda(repository, flag, time, query, destination)::invoke,
            saveNetworkResult = DestinationUpdateLambda(repository, destination, query),
        )
    }
}
