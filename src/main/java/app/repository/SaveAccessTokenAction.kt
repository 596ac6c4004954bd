/*
 * Converts the given access token to its cache entity and saves it through the identity data
 * source's access token DAO.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import identity.auth.AccessTokenRepository
import app.cache.mapping.toAccessTokenEntity

class SaveAccessTokenAction(
    private val holder: IdentityRepositoryImpl
) : suspend (AccessToken) -> Unit {
    override suspend fun invoke(p1: AccessToken) {
        (holder.identityDataSource as AccessTokenRepository).accessTokenCacheDao.save(
            p1.toAccessTokenEntity()
        )
    }
}
