package flight

import app.domain.FlightRepository
import app.auth.DataSource
import app.auth.Result2
import app.repository.FlightRepositoryImpl
import fr.pritadex.myairport.core.domain.model.flight.HistorySearchItem

/**
 * Reads through the repository passed at construction.
 */
class GetHistorySearchItemsUseCase(
    val flightRepository: FlightRepository
) {
    /** The searched destinations and queries of the cache, the most recent first. */
    suspend operator fun invoke(): Result2<List<HistorySearchItem>> {
        val repository = flightRepository as FlightRepositoryImpl
        val source = repository.flightDataSource
        return repository.dataRequestExecutor.execute(dataSource = DataSource.CACHE, getCache = {
            ((source.getDestinationHistory() ?: emptyList<HistorySearchItem>()) + (source.getSearchHistory() ?: emptyList()))
                .sortedByDescending { it.timeStamp }
        })
    }
}
