/*
 * Reads the cached access token entity and maps it to a domain AccessToken, returning null when
 * the cache holds none.
 */
package app.repository

import app.cache.mapping.toAccessToken
import fr.pritadex.myairport.core.domain.model.identity.AccessToken

internal class LoadAccessTokenLambda(
    private val repository: IdentityRepositoryImpl
) {
    suspend operator fun invoke(): AccessToken? {
        return repository.identityDataSource.accessTokenCacheDao.get()?.toAccessToken()
    }
}
