package flight

import app.domain.FlightRepository
import app.auth.Result2
import app.repository.CollectRunnerLambda
import app.repository.FlightRepositoryImpl
import fr.pritadex.myairport.core.domain.model.flight.HistorySearchItem
import kotlinx.coroutines.coroutineScope

/**
 * Reads through the repository passed at construction.
 */
class GetHistorySearchItemsUseCase(
    val flightRepository: FlightRepository
) {
    /** The searched destinations and queries of the cache, the most recent four first (CollectLambda). */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): Result2<List<HistorySearchItem>> =
        coroutineScope { CollectRunnerLambda(flightRepository as FlightRepositoryImpl)(this) } as Result2<List<HistorySearchItem>>
}
