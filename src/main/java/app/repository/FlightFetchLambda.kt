/*
 * Reads alert info for the given number from the chosen data source, through the repository's info
 * data source, which must be an InfoRepository.
 */
package app.repository

import app.auth.DataSource
import app.hometile.remote.InfoRepository

class FlightFetchLambda(
    val repository: InfoRepositoryImpl,
    val number: Int,
) : suspend (DataSource) -> Any? {
    override suspend fun invoke(src: DataSource): Any? {
        val dataSource = repository.infoDataSource as InfoRepository
        return dataSource.getAlertInfo(src, number)
    }
}
