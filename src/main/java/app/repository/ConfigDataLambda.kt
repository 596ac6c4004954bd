package app.repository

import app.auth.DataSource
import flight.repository.FlightRepositoryImpl

class ConfigDataLambda(private val repository: ConfigRemoteRepository, private val key: String) : suspend (DataSource) -> Any? {
    /**
     * Forwards the request and the fixed key to getAirline; configRemoteSource must be a
     * FlightRepositoryImpl.
     */
    override suspend operator fun invoke(request: DataSource): Any? =
        (repository.configRemoteSource as FlightRepositoryImpl).getAirline(request, key)
}
