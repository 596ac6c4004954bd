/*
 * Wraps a lookup of one point of interest, with its reduced-mobility flag, in an action and hands
 * it to the repository's request executor at the authorized access level.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope as D_2
import app.auth.AccessLevel
import app.syronor.repository.SyroNorRepositoryImpl

internal class AuthorizedRefreshLambda(
    private val `this$0`: SyroNorRepository,
    private val `$poiId`: Long,
    private val `$acceptsReducedMobility`: Boolean,
) {

    suspend operator fun invoke(scope: D_2): Any? {
        val dataRequestExecutor = `this$0`.dataRequestExecutor
        val accessLevel = AccessLevel.AUTHORIZED
        // Deferred, so the executor decides when, and whether, the data source is queried.
        val action: suspend () -> Any? = { 
            val syroNorRepository = `this$0`.syroNorDataSource as SyroNorRepositoryImpl
            syroNorRepository.getSyroNor(`$poiId`, `$acceptsReducedMobility`)
        }
        return dataRequestExecutor.executeAuthorized(accessLevel = accessLevel, onSuccess = action)
    }
}
