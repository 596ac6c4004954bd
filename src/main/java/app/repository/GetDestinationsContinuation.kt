/*
 * Returns the flight details for key, read from the repository's flight data source after casting
 * it to FlightDataSourceImpl.
 */
package app.repository

import flight.repository.FlightRepositoryImpl as FlightDataSourceImpl

internal class GetDestinationsContinuation(
  private val repository: FlightRepositoryImpl,
  private val key: String
) {

  suspend operator fun invoke(): Any? {
    val dataSource = repository.flightDataSource
    return (dataSource as FlightDataSourceImpl).getFlightDetails(key)
  }
}
