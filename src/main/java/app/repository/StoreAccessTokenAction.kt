/*
 * Converts the given access token to a cache entity and saves it in the primary token cache of the
 * identity data source.
 */
package app.repository

import app.cache.mapping.toAccessTokenEntity
import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import identity.auth.AccessTokenRepository

class StoreAccessTokenAction(private val owner: IdentityRepositoryImpl, private val token: AccessToken) {
    suspend operator fun invoke() {
        val cache = owner.identityDataSource as AccessTokenRepository
        cache.accessTokenCacheDao.save(token.toAccessTokenEntity())
    }
}
