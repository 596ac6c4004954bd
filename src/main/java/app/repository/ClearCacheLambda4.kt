package app.repository

import app.identity.cache.IdentityCacheDataSourceImpl
import kotlinx.coroutines.CoroutineScope

/** Empties the identity cache. */
class ClearCacheLambda4(val owner: IdentityRepositoryImpl) : suspend (CoroutineScope) -> Unit {

    /**
     * Deletes every stored identity; the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (owner.identityCache as IdentityCacheDataSourceImpl).identityDao.deleteAll()
    }
}
