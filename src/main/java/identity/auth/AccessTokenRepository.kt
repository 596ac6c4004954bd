/*
 * Requests access tokens over the network for three flows: login with a username and password,
 * anonymous login, and refresh. Each flow uses its own IdentityConfig for grant type, scope and
 * client secret. Every call goes through networkDao and turns the JSON answer into an AccessToken
 * with toAccessToken. A null answer, or one without an accessToken field, gives null. The two
 * cache entries are held as fields, but these methods neither read nor write them.
 */
package identity.auth

import fr.pritadex.myairport.framework.identity.datasource.net.model.AccessTokenJson
import app.cache.SecureCacheEntry
import identity.IdentityConfig
import identity.token.IdentityTokenDataSource
import app.datasource.AccessTokenProvider
import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import fr.pritadex.myairport.framework.identity.datasource.cache.model.AccessTokenEntity
import java.util.Date

class AccessTokenRepository(
    private val identityConfigAnonymous: IdentityConfig,
    private val identityConfigLogin: IdentityConfig,
    private val identityConfigRefresh: IdentityConfig,
    override val accessTokenCacheDao: SecureCacheEntry<AccessTokenEntity>,
    val anonymousAccessTokenCacheDao: SecureCacheEntry<AccessTokenEntity>,
    private val networkDao: IdentityTokenDataSource

    ): AccessTokenProvider {

    suspend fun login(username: String, password: String): AccessToken? {
        return networkDao.getAccessToken(
            grantType = identityConfigLogin.grantType,
            scope = identityConfigLogin.scopeAsString(),
            clientId = "YOUR_CLIENT_ID",
            clientSecret = identityConfigLogin.clientSecret,
            username = username,
            password = password
        )?.toAccessToken()
    }

    /**
     * Sends only client identity from the anonymous config, with no user credentials.
     */
    suspend fun loginAnonymously(): AccessToken? {
        return networkDao.getAnonymousAccessToken(
            grantType = identityConfigAnonymous.grantType,
            scope = identityConfigAnonymous.scopeAsString(),
            clientId = "YOUR_CLIENT_ID",
            clientSecret = identityConfigAnonymous.clientSecret
        )?.toAccessToken()
    }

    suspend fun refreshAccessToken(refreshToken: String?): AccessToken? {
        // A null refresh token returns null at once, with no network call.
        refreshToken ?: return null
        return networkDao.refreshAccessToken(
            grantType = identityConfigRefresh.grantType,
            scope = identityConfigRefresh.scopeAsString(),
            clientId = "YOUR_CLIENT_ID",
            clientSecret = identityConfigRefresh.clientSecret,
            refreshToken = refreshToken
        )?.toAccessToken()
    }

    // The token answer, dated now: its life span counts from this request
    private fun AccessTokenJson.toAccessToken(): AccessToken? = accessToken?.let {
        // A missing expiresIn becomes 0. For example, an answer with an accessToken but no
        // expiresIn yields an AccessToken with expiresIn 0, dated at this moment.
        AccessToken(it, expiresIn ?: 0, scope, refreshToken, tokenType, Date())
    }

}
