package app.repository

import app.auth.DataSource
import kotlinx.coroutines.CoroutineScope

internal class CacheFlowLambda : suspend (CoroutineScope) -> Any? {
    private final val repository: UserRepository

    constructor(repository: UserRepository) {
        this.repository = repository
    }

    override suspend fun invoke(
        it: CoroutineScope
    ): Any? {
        // The source is fixed to DataSource.CACHE and passed on through CacheLoadLambda to
        // getUser.
        return repository.dataRequestExecutor.executeFetch(DataSource.CACHE, action = CacheLoadLambda(repository))
    }
}
