package app.identity

import app.domain.IdentityRepository
import fr.pritadex.myairport.core.domain.model.identity.AccessToken

/** The cached anonymous access token, or null when none was fetched yet. */
class GetAnonymousAccessTokenUseCase(private val identityRepository: IdentityRepository) {
    suspend fun run(): AccessToken? = identityRepository.loadCachedAccessToken()
}
