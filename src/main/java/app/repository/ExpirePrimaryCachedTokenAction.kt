/*
 * Expires the cached primary access token. It reads the token, sets its lifespan to zero and saves
 * it back to the same cache.
 */
package app.repository

import app.cache.mapping.toAccessToken
import app.cache.mapping.toAccessTokenEntity
import identity.auth.AccessTokenRepository

class ExpirePrimaryCachedTokenAction(private val owner: IdentityRepositoryImpl) {
    /** Forces a cached token to expire. */
    suspend operator fun invoke() {
        val cache = owner.identityDataSource as AccessTokenRepository
        // Nothing is saved when the cache holds no token.
        val token = cache.accessTokenCacheDao.get()?.toAccessToken() ?: return

        token.lifeSpan = 0
        cache.accessTokenCacheDao.save(token.toAccessTokenEntity())
    }
}
