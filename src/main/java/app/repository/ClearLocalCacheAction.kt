/*
 * Empties the anonymous access token cache held by the identity repository's data source, ignoring
 * the scope argument.
 */
package app.repository

import identity.auth.AccessTokenRepository
import kotlinx.coroutines.CoroutineScope

class ClearLocalCacheAction(
    private val holder: IdentityRepositoryImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        (holder.identityDataSource as AccessTokenRepository).anonymousAccessTokenCacheDao.clear()
    }
}
