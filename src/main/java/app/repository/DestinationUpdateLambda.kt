/*
 * Saves the searched destination and query to search history once a network result arrives.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.flight.Destination

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DestinationUpdateLambda(
    val repository: FlightRepositoryImpl,
    val destination: Destination,
    val query: String,
) : suspend (List<*>) -> Unit {
    override suspend fun invoke(result: List<*>) {
        // The save runs on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) { SaveHistorySearch(repository, destination, query)() }
    }
}
