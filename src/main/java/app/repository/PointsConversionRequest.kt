/*
 * Submits a points conversion through the user repository's request executor at AUTHENTICATED
 * access level.
 */
package app.repository

import app.auth.AccessLevel
import fr.pritadex.myairport.core.domain.model.profile.PointsConversion

class PointsConversionRequest(
    private val repository: UserRepository,
    private val conversion: PointsConversion,
) {
    /**
     * The conversion call is passed as a function reference to its invoke, so the network post
     * runs only when the executor calls it.
     */
    suspend operator fun invoke() = repository.dataRequestExecutor.executeAuthorized(
        accessLevel = AccessLevel.AUTHENTICATED,
        onSuccess = ConvertPointsLambda(repository, conversion)::invoke,
    )
}
