/*
 * Fetches the RptnConfig from the network source of the repository's data source, never from the
 * cache.
 */
package app.repository

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.rptn.RptnConfig

class ProfileFetchLambda(
    private val repository: RptnRepositoryImpl,
) : suspend () -> RptnConfig? {
    /**
     * Reads the config from the backend.
     */
    override suspend fun invoke(): RptnConfig? = repository.rptnDataSource.getRptnConfig(DataSource.NETWORK)
}
