package flight

import app.auth.AccessLevel
import app.auth.Result2
import app.domain.FlightRepository
import app.flightsearch.FlightSearchModel
import app.repository.FlightRepositoryImpl
import app.repository.SaveHistorySearch
import app.util2.DateTimeUtils.toEpochMillis
import fr.pritadex.myairport.core.domain.model.flight.Flight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Searches the flights of a day through the repository passed at construction.
 */
class SearchFlightsUseCase(
    val flightRepository: FlightRepository
) {
    /**
     * The typed query, else the picked destination's name, goes out as the query; the destination's code narrows it.
     * An answered search goes into the type-ahead's history (the destination, else the query).
     */
    suspend operator fun invoke(search: FlightSearchModel): Result2<List<Flight>> = withContext(Dispatchers.IO) {
        val repository = flightRepository as FlightRepositoryImpl
        repository.dataRequestExecutor.execute(AccessLevel.AUTHORIZED, getNetwork = {
            repository.flightDataSource.getFlights(search.isArrival, search.date.toEpochMillis(),
                search.query ?: search.destination?.name ?: "", search.destination?.iataCode ?: "")
        }, saveNetworkResult = { SaveHistorySearch(repository, search.destination, search.query)() })
    }
}
