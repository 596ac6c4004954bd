/*
 * Loads the stored access token and replaces it with a refreshed one when the refresh check asks
 * for it. It also offers a mutex-guarded wrapper that throws when no token results and clears the
 * session after a web service failure.
 */
package app.auth.token

import app.profile.ClearSessionUseCase
import app.domain.IdentityRepository
import dagger.Lazy
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class TokenRefresher @Inject constructor(
    val identityRepository: IdentityRepository,
    val disconnectUserUseCase: Lazy<ClearSessionUseCase>,
    val isTokenRefreshNeededUseCase: IsTokenRefreshNeededUseCase,
) {

    /**
     * Serializes authenticateWithRetry, so concurrent callers load and refresh the token one at a
     * time.
     */
    val retryPolicy = Mutex()

    suspend fun refreshIfNeeded(): AccessToken? {

        var accessToken: AccessToken? = withContext(Dispatchers.IO) {
            identityRepository.loadAccessToken()
        } ?: return null

        // The refreshed value is returned as it is, so a null from refreshAccessToken reaches the
        // caller and becomes the missing-token exception in authenticateWithRetry.
        if (isTokenRefreshNeededUseCase.invoke(accessToken!!)) {

            accessToken = withContext(Dispatchers.IO) {
                identityRepository.refreshAccessToken()
            }
        }
        return accessToken
    }

    suspend fun authenticateWithRetry(): AccessToken {
        retryPolicy.lock()
        try {

            try {
                val token = refreshIfNeeded()
                    ?: throw Exception("Authentication : Access token is missing and could not be retrieved")

                return token
            } catch (e: Exception) {

                // Only a WebServiceException clears the session; the missing-token exception and
                // other errors are rethrown without clearing it.
                if (e is WebServiceException) {
                    disconnectUserUseCase.get().clearSession(true)
                }
                throw e

            }
        } finally {
            // unlock throws when the mutex is not locked
            try {
                retryPolicy.unlock()
            } catch (e: IllegalStateException) {
            }
        }
    }
}
