/*
 * Returns an access token, first from the injected GetValidAccessTokenUseCase; if that call throws
 * any Exception, it reads the cached token on the IO dispatcher and either reuses it or asks
 * AccessTokenProvider for a new one.
 */
package app.auth.token

import app.domain.IdentityRepository
import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthorizedTokenUseCase @Inject constructor(
    val identityRepository: IdentityRepository,
    val isTokenRefreshNeededUseCase: IsTokenRefreshNeededUseCase,
    val authenticationUseCase: GetValidAccessTokenUseCase,
    val getValidAuthorizedAccessTokenUseCase: AccessTokenProvider,

) {
    suspend fun getValidAccessToken(): AccessToken? {
        return try {

            authenticationUseCase.getToken()

        } catch (error: Exception) {

            // Fall back to the cached token, fetching a new one when it is missing or needs a refresh
            withContext(Dispatchers.IO) {
                identityRepository.loadCachedAccessToken()
            }.let { accessToken ->

                if (accessToken == null) {

                    getValidAuthorizedAccessTokenUseCase.fetchToken()


                } else if (isTokenRefreshNeededUseCase.invoke(accessToken)) {
                    // A null from the first fetchToken call triggers one more call, and the second
                    // result, null included, is returned as it is.
                    getValidAuthorizedAccessTokenUseCase.fetchToken()
                        ?: getValidAuthorizedAccessTokenUseCase.fetchToken()

                } else accessToken


            }


        }
    }
}
