package app.repository

import fr.pritadex.myairport.core.domain.model.flight.Destination

import app.util.withCoroutineContext

class DestinationUpdateLambda(
    val repository: FlightRepositoryImpl,
    val destination: Destination,
    val query: String,
) : suspend (List<*>) -> Unit {
    override suspend fun invoke(result: List<*>) {
        // Ignores the result list; SaveHistorySearch gets only the destination and query.
        withCoroutineContext(I9.T_2.b, SaveHistorySearch(repository, destination, query))
    }
}
