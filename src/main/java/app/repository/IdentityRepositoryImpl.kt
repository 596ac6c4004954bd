/*
 * Implements IdentityRepository by handing each call to a single-use action object built around
 * this repository. Login and both cache clears run inside coroutineScope, so they return only
 * after every child coroutine started by the action has finished. The token loads and the refresh
 * are plain suspend calls returning a nullable AccessToken.
 */
package app.repository

import app.auth.AuthFlowCoordinator
import app.auth.Result2
import app.datasource.AccessTokenProvider
import app.domain.IdentityRepository
import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import kotlinx.coroutines.coroutineScope

class IdentityRepositoryImpl(
    val identityDataSource: AccessTokenProvider,
    val dataRequestExecutor: AuthFlowCoordinator
) : IdentityRepository {

    /**
     * Login returns a Result2 instead of throwing; building it is left entirely to
     * ExecuteTransactionBlock.
     */
    override suspend fun login(username: String, password: String): Result2<AccessToken> =
        coroutineScope { ExecuteTransactionBlock(this@IdentityRepositoryImpl, username, password)(this) }

    override suspend fun loadAccessToken(): AccessToken? = LoadAccessTokenLambda(this)()

    override suspend fun refreshAccessToken(): AccessToken? = RefreshAccessToken(this)()

    override suspend fun loadCachedAccessToken(): AccessToken? = LoadCachedAccessToken(this)()

    override suspend fun clearCache() = coroutineScope { ClearCacheLambda4(this@IdentityRepositoryImpl)(this) }

    override suspend fun clearLocalCache() = coroutineScope { ClearLocalCacheAction(this@IdentityRepositoryImpl)(this) }
}
