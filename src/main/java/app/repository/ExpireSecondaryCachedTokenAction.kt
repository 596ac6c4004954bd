/*
 * Expires the cached anonymous access token. It reads the token from the anonymous cache, sets a
 * zero lifespan and writes it back there.
 */
package app.repository

import app.cache.mapping.toAccessToken
import app.cache.mapping.toAccessTokenEntity
import identity.auth.AccessTokenRepository

class ExpireSecondaryCachedTokenAction(private val owner: IdentityRepositoryImpl) {
    /** Forces a cached token to expire. */
    suspend operator fun invoke() {
        val cache = owner.identityDataSource as AccessTokenRepository
        // An empty cache ends the call with no write.
        val token = cache.anonymousAccessTokenCacheDao.get()?.toAccessToken() ?: return

        token.lifeSpan = 0
        cache.anonymousAccessTokenCacheDao.save(token.toAccessTokenEntity())
    }
}
