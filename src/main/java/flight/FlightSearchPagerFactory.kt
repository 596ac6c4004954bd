package flight

import app.auth.AccessLevel
import app.auth.FetchPolicy
import app.auth.toFlow
import app.domain.FlightRepository
import app.flow.ResourceFlow
import app.repository.AirlineListUpdater
import app.repository.ConfigDataLambda
import app.repository.FlightRepositoryImpl

/**
 * Builds the flight search flow from the injected repository.
 */
class FlightSearchPagerFactory(
    private val flightRepository: FlightRepository
) 
 {



     /**
      * The repository must be a FlightRepositoryImpl, or the cast throws a ClassCastException. The
      * request always runs with AccessLevel.AUTHORIZED.
      */
     fun searchFlights(
         fetchPolicy: FetchPolicy,
         iata: String
     ): ResourceFlow<ResponseState<List<Flight>?>> {
         val repository = flightRepository as FlightRepositoryImpl
         val dataRequestExecutor = repository.dataRequestExecutor
         return dataRequestExecutor.toFlow<List<Flight>?>(fetchPolicy, AccessLevel.AUTHORIZED, ConfigDataLambda(repository, iata, null), AirlineListUpdater(repository, null))
    }







}
