package app.repository

import fr.pritadex.myairport.core.domain.model.flight.Destination

import app.auth.AccessLevel

class DestinationRefreshLambda(
    val repository: FlightRepositoryImpl,
    val flag: Boolean,
    val time: Long,
    val query: String,
    val destination: Destination,
) : suspend (I9.D_2) -> Any? {
    override suspend fun invoke(scope: I9.D_2): Any? {
        // FetchDestinationLambda receives every constructor value, while DestinationUpdateLambda
        // only needs destination and query; both run at AUTHORIZED access.
        return repository.dataRequestExecutor.execute(
            accessLevel = AccessLevel.AUTHORIZED,
            clearCache = FetchDestinationLambda(repository, flag, time, query, destination),
            refreshCache = DestinationUpdateLambda(repository, destination, query),
        )
    }
}
