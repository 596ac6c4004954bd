/*
 * Asks the repository's executor for a user result, with the cache as the data source.
 */
package app.repository

import app.auth.DataSource
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.CoroutineScope

internal class CacheFlowLambda : suspend (CoroutineScope) -> Result2<User> {
    private final val repository: UserRepository

    constructor(repository: UserRepository) {
        this.repository = repository
    }

    override suspend fun invoke(
        it: CoroutineScope
    ): Result2<User> {
        // Each call of the cache getter builds a new CacheLoadLambda and passes DataSource.CACHE
        // to it, the same data source handed to execute.
        return repository.dataRequestExecutor.execute(dataSource = DataSource.CACHE, getCache = { CacheLoadLambda(repository)(DataSource.CACHE) })
    }
}
