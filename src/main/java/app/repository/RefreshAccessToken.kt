package app.repository

import app.cache.mapping.toAccessToken
import app.cache.mapping.toAccessTokenEntity
import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import identity.auth.AccessTokenRepository

/**
 * Reads the regular token cache, not the anonymous one. When the refresh returns null, nothing is
 * saved and the old cached entry stays.
 */
class RefreshAccessToken(
    private val repository: IdentityRepositoryImpl,
) {
    // Refreshes with the cached refresh token (null when none is cached) and stores the new token.
    suspend operator fun invoke(): AccessToken? =
        (repository.identityDataSource as AccessTokenRepository).refreshAccessToken(
            (repository.identityDataSource as AccessTokenRepository).accessTokenCacheDao.get()
                ?.toAccessToken()
                ?.refreshToken
        )?.also {
            (repository.identityDataSource as AccessTokenRepository)
                .accessTokenCacheDao.save(it.toAccessTokenEntity())
        }
}
