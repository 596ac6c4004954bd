/*
 * Streams the destination list through the flight repository's request executor, as the airline
 * case does, plus a step that saves the network result.
 */
package flight

import app.domain.FlightRepository
import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import app.auth.Result2
import app.repository.FlightRepositoryImpl
import app.repository.FetchLambda2
import app.repository.SaveDestinationsContinuation
import fr.pritadex.myairport.core.domain.model.flight.Destination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Reads through the repository passed at construction.
 */
class GetDestinationsUseCase(
    val flightRepository: FlightRepository
) {
    /** The destinations, from the cache then the backend as [fetchPolicy] says. */
    operator fun invoke(fetchPolicy: FetchPolicy): Flow<Result2<List<Destination>>> {
        // The cast needs the implementation class; any other FlightRepository makes invoke throw.
        val repository = flightRepository as FlightRepositoryImpl
        // Each read builds a new FetchLambda2 for the requested source and casts its result to a
        // nullable destination list; the network result is passed to SaveDestinationsContinuation.
        return repository.dataRequestExecutor.toFlow(fetchPolicy, AccessLevel.AUTHORIZED,
            getNetwork = { FetchLambda2(repository)(DataSource.NETWORK) as List<Destination>? }, saveNetworkResult = { SaveDestinationsContinuation(repository)(it) },
            getCache = { FetchLambda2(repository)(DataSource.CACHE) as List<Destination>? }).flowOn(Dispatchers.IO)
    }
}
