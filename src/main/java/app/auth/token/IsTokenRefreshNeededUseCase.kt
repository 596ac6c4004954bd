package app.auth.token

import fr.pritadex.myairport.core.domain.model.identity.AccessToken

/** A token needs a refresh once its life span (seconds from its request date) has run out. */
class IsTokenRefreshNeededUseCase {

    fun isRefreshNeeded(accessToken: AccessToken): Boolean =
        accessToken.requestDate.time + accessToken.lifeSpan * 1000 <= System.currentTimeMillis()

    operator fun invoke(accessToken: AccessToken): Boolean = isRefreshNeeded(accessToken)
}
