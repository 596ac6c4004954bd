/*
 * Asks the owner's request executor to serve data from the cache, with the endpoint fetch action
 * as the cache getter, and returns whatever the executor yields.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope as D_2

internal class ExecuteDataRequestLambda(private val owner: UserRepository) {

    suspend operator fun invoke(scope: D_2): Any? {
        val dataRequestExecutor = owner.dataRequestExecutor
        val action = RptnEndpointFetchAction(owner)
        return dataRequestExecutor.execute(dataSource = app.auth.DataSource.CACHE, getCache = { action() })
    }
}
