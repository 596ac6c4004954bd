package app.domain

import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.identity.AccessToken

/** The access tokens: the user's (login, refresh) and the anonymous one. */
interface IdentityRepository {
    suspend fun login(username: String, password: String): Result2<AccessToken>
    suspend fun loadAccessToken(): AccessToken?
    suspend fun refreshAccessToken(): AccessToken?
    suspend fun loadCachedAccessToken(): AccessToken?
    suspend fun clearCache()
    suspend fun clearLocalCache()
}
