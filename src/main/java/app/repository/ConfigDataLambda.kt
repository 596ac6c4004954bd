package app.repository

import app.auth.DataSource

class ConfigDataLambda(private val repository: FlightRepositoryImpl, private val key: String) : suspend (DataSource) -> Any? {
    /**
     * Forwards the request and the fixed key to getAirline; flightDataSource must be a
     * FlightRepositoryImpl.
     */
    override suspend operator fun invoke(request: DataSource): Any? =
        (repository.flightDataSource as flight.repository.FlightRepositoryImpl).getAirline(request, key)
}
