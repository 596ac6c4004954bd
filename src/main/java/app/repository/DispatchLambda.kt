/*
 * Runs the query's cache lookup through the owner's request executor, with the cache data source
 * and the lookup block as cache getter.
 */
package app.repository

import app.auth.DataSource
import kotlinx.coroutines.CoroutineScope

class DispatchLambda(
    private val owner: UserRepository,
    private val query: String,
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        val runner = owner.dataRequestExecutor
        val block = LookupLambda(owner, query)
        return runner.execute(
            dataSource = DataSource.CACHE, getCache = block,
        )
    }
}
