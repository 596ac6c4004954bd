package app.identity

import app.domain.IdentityRepository
import fr.pritadex.myairport.core.domain.model.identity.AccessToken

/** The user's cached access token, or null when nobody is logged in. */
class GetAccessTokenUseCase(private val identityRepository: IdentityRepository) {
    suspend fun run(): AccessToken? = identityRepository.loadAccessToken()
}
