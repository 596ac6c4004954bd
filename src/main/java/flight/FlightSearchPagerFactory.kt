/*
 * Builds a flow of airline lookups by IATA code. It wraps the repository and the code in a
 * ConfigDataLambda, then gives the executor one lambda that calls it with NETWORK and one that
 * calls it with CACHE, under the given fetch policy and AUTHORIZED access.
 */
package flight

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import app.auth.Result2
import app.domain.FlightRepository
import app.repository.ConfigDataLambda
import app.repository.FlightRepositoryImpl
import fr.pritadex.myairport.core.domain.model.flight.Airline
import kotlinx.coroutines.flow.Flow

class FlightSearchPagerFactory(
    private val flightRepository: FlightRepository
) 
 {



     fun searchFlights(
         fetchPolicy: FetchPolicy,
         iata: String
     ): Flow<Result2<Airline>> {
         // The repository must be a FlightRepositoryImpl, because the cast throws for any other
         // implementation.
         val repository = flightRepository as FlightRepositoryImpl
         val dataRequestExecutor = repository.dataRequestExecutor
         val getAirline = ConfigDataLambda(repository, iata)
         return dataRequestExecutor.toFlow<Airline>(fetchPolicy, AccessLevel.AUTHORIZED, getNetwork = { getAirline(DataSource.NETWORK) as Airline? }, getCache = { getAirline(DataSource.CACHE) as Airline? })
    }







}
