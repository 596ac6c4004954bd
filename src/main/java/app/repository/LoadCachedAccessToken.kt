/*
 * Reads the anonymous access token from the identity cache and maps it to a domain AccessToken,
 * giving null when nothing is cached.
 */
package app.repository

import app.cache.mapping.toAccessToken
import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import identity.auth.AccessTokenRepository

class LoadCachedAccessToken(
    private val repository: IdentityRepositoryImpl,
) {
    suspend operator fun invoke(): AccessToken? =
        (repository.identityDataSource as AccessTokenRepository).anonymousAccessTokenCacheDao.get()?.toAccessToken()
}
