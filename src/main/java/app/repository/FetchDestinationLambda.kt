/*
 * Loads flights for a destination from the flight data source, turning the stored millisecond time
 * into seconds and picking text arguments from the optional inputs.
 */
package app.repository

import app.repository.FlightRepositoryImpl as ConfigRemoteRepository
import flight.repository.FlightRepositoryImpl
import fr.pritadex.myairport.core.domain.model.flight.Destination

/**
 * Integer division truncates, so 1_500_999 ms becomes 1500 s. The name falls back to the
 * destination's name, then to an empty string. A null destination gives an empty IATA code.
 */
class FetchDestinationLambda(
    private val repository: ConfigRemoteRepository,
    private val useCache: Boolean,
    private val timeMillis: Long,
    private val name: String?,
    private val destination: Destination?,
) {
    // The source takes the time in seconds.
    suspend operator fun invoke() =
        (repository.flightDataSource as FlightRepositoryImpl).getFlights(
            useCache, timeMillis / 1000,
            name ?: destination?.name ?: "", destination?.iataCode ?: ""
        )
}
