package app.repository

import app.cache.mapping.toAccessToken
import kotlinx.coroutines.CoroutineScope

internal class LoadAccessTokenLambda(
    private val repository: IdentityRepositoryImpl
) {
    suspend operator fun CoroutineScope.invoke(): Any? {
        // Returns null when no token is cached; otherwise maps the cached entity.
        return repository.identityDataSource.accessTokenCacheDao.get()?.toAccessToken()
    }
}
