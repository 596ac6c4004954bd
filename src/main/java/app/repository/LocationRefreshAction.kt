/*
 * Runs ClearCacheLambda7 on the location repository through executeAuthorized. No accessLevel is
 * given, so the parameter's default level applies.
 */
package app.repository

import app.auth.Result2 as Result
import kotlinx.coroutines.CoroutineScope

class LocationRefreshAction(
    private val locationRepository: SyroNorRepository
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Unit> {
        return locationRepository.dataRequestExecutor.executeAuthorized(
            onSuccess = ClearCacheLambda7(locationRepository),
        )
    }
}
