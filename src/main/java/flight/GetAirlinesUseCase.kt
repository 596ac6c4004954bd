/*
 * Streams the airline list through the flight repository's request executor. The executor is given
 * the fetch policy, a cache read and a network read, and the flow runs on the IO dispatcher.
 */
package flight

import app.domain.FlightRepository
import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import app.auth.Result2
import app.repository.FlightRepositoryImpl
import fr.pritadex.myairport.core.domain.model.flight.Airline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Reads through the repository passed at construction.
 */
class GetAirlinesUseCase(
    val flightRepository: FlightRepository
) {
    /** The airlines, from the cache then the backend as [fetchPolicy] says. */
    operator fun invoke(fetchPolicy: FetchPolicy): Flow<Result2<List<Airline>>> {
        // The cast needs the implementation class; any other FlightRepository makes invoke throw.
        val repository = flightRepository as FlightRepositoryImpl
        val source = repository.flightDataSource
        // flowOn moves the executor's reads to the IO dispatcher while the collector keeps its
        // own.
        return repository.dataRequestExecutor.toFlow(fetchPolicy, AccessLevel.AUTHORIZED,
            getNetwork = { source.getAirlines(DataSource.NETWORK) }, getCache = { source.getAirlines(DataSource.CACHE) }).flowOn(Dispatchers.IO)
    }
}
