/*
 * Fetches the service menu from the service data source, from the network or cache as chosen.
 */
package app.repository

import app.auth.DataSource

class RequestResultHandler internal constructor(private val owner: ServiceRepositoryImpl) {

    suspend operator fun invoke(source: DataSource) =
        owner.serviceDataSource.fetchServiceMenu(source)
}
