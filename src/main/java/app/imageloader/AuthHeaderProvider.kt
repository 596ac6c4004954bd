/*
 * Builds request headers for URLs under the API base URL: an Authorization token, the app version
 * and, when one is available, a protection token. Each dependency is taken from its provider at
 * call time. The token lookup runs on the IO dispatcher.
 */
package app.imageloader

import app.auth.token.AuthorizedTokenUseCase
import javax.inject.Provider as DependencyProvider
import app.security.protection.ProtectionTokenSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthHeaderProvider(
    private val authorizationUseCase: DependencyProvider<AuthorizedTokenUseCase>,
    private val appVersionName: DependencyProvider<String?>,
    private val apiBaseUrl: String,
    private val getImpervaProtectionTokenUseCase: DependencyProvider<ProtectionTokenSource>
) {
    suspend fun getHeaders(url: String): Map<String, String>? {
        // Only requests to the app's own API get these headers
        if (!url.startsWith(apiBaseUrl, ignoreCase = true)) return null

        // A null token, whether no valid token exists or the lookup threw, ends the call with null
        // rather than returning headers without Authorization.
        val token = withContext(Dispatchers.IO) {
            try {
                authorizationUseCase.get().getValidAccessToken()?.accessTokenForHeader
            } catch (e: Exception) {
                null
            }
        } ?: return null

        return mapOf(
            "Authorization" to token,
            "AppVersion" to (appVersionName.get() as String)
        ).toMutableMap().apply {
            // run() is called on every request, and X-D-Token goes into the mutable copy only when
            // it yields a non-null value.
            val impervaToken = getImpervaProtectionTokenUseCase.get().run()
            if (impervaToken != null) {
                this["X-D-Token"] = impervaToken
            }
        }
    }
}
