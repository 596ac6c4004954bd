/*
 * Given a DataSource, loads destinations from the flight repository's data source, cast to the
 * flight data source implementation imported here under an alias.
 */
package app.repository

import app.auth.DataSource
import flight.repository.FlightRepositoryImpl as FlightDataSourceImpl

class FetchLambda2(
    private val owner: FlightRepositoryImpl,
) : suspend (DataSource) -> Any? {
    override suspend operator fun invoke(source: DataSource): Any? {
        return (owner.flightDataSource as FlightDataSourceImpl).getDestinations(source)
    }
}
