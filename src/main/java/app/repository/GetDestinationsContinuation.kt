package app.repository

import app.flight.FlightDataSourceImpl

internal class GetDestinationsContinuation(
  private val repository: FlightRepositoryImpl,
  private val key: String
) {

  suspend operator fun invoke(): Any {
    val dataSource = repository.flightDataSource
    // Fails with ClassCastException unless flightDataSource is a FlightDataSourceImpl.
    return (dataSource as FlightDataSourceImpl).getFlightDetails(key)
  }
}
