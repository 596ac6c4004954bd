/*
 * Requests the points conversion status through the repository's dataRequestExecutor at
 * AUTHENTICATED level. The executor gets the invoke of a newly built RptnFetchAction as its
 * onSuccess callback.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus
import app.auth.Result2 as Result
import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

class AuthenticatedFetchAction(
    private val rptnRepository: UserRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<PointsConversionStatus?> {
        return rptnRepository.dataRequestExecutor.executeAuthorized(
            accessLevel = AccessLevel.AUTHENTICATED,
            onSuccess = RptnFetchAction(rptnRepository)::invoke,
        )
    }
}
