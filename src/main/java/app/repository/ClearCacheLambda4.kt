/*
 * Runs as a coroutine block that clears the access token cache held by the owner's identity data
 * source.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

/** Empties the identity cache. */
class ClearCacheLambda4(val owner: IdentityRepositoryImpl) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.identityDataSource.accessTokenCacheDao.clear()
    }
}
