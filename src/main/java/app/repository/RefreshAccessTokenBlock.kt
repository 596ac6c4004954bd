/*
 * Logs in anonymously and, when a token comes back, caches it as an entity in the anonymous token
 * cache before returning it.
 */
package app.repository

import app.cache.mapping.toAccessTokenEntity
import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import identity.auth.AccessTokenRepository
import kotlinx.coroutines.CoroutineScope

class RefreshAccessTokenBlock(
    private val repository: IdentityRepositoryImpl
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): AccessToken? {
        // A null login result skips the save and is returned as null.
        return (repository.identityDataSource as AccessTokenRepository).loginAnonymously()
            ?.also {
                (repository.identityDataSource as AccessTokenRepository).anonymousAccessTokenCacheDao.save(
                    it.toAccessTokenEntity()
                )
            }
    }
}
