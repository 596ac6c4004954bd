/*
 * Loads the stored access token and throws if there is none; the token is returned as is unless
 * the refresh check flags it.
 */
package app.auth.token

import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import app.domain.IdentityRepository

class GetValidAccessTokenUseCase(
	val identityRepository: IdentityRepository,
	val isTokenRefreshNeededUseCase: IsTokenRefreshNeededUseCase,
	val getValidAuthenticatedAccessTokenUseCase: TokenRefresher
) {

	@Suppress("TooGenericExceptionThrown")
	suspend fun getToken(): AccessToken {
		val accessToken: AccessToken = identityRepository
			.loadAccessToken()
			?: throw Exception("Authentication : Access token is missing and could not be retrieved")

		return if (!isTokenRefreshNeededUseCase.isRefreshNeeded(accessToken)) {
			accessToken
		} else {
			// Otherwise the refresher's retrying authentication supplies the returned token
			// instead.
			getValidAuthenticatedAccessTokenUseCase.authenticateWithRetry()
		}
	}
}
