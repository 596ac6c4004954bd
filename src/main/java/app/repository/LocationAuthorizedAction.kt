/*
 * Looks up the shopping terminal nearest the given coordinates. It hands the executor, at
 * AUTHORIZED level, the invoke of a new LocationQueryAction as onSuccess. The latitude and
 * longitude are fixed at construction and pass through unchanged.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import app.auth.Result2 as Result
import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

class LocationAuthorizedAction(
    private val locationRepository: SyroNorRepository,
    private val latitude: Double,
    private val longitude: Double
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<ShoppingTerminal> {
        return locationRepository.dataRequestExecutor.executeAuthorized(
            accessLevel = AccessLevel.AUTHORIZED,
            onSuccess = LocationQueryAction(locationRepository, latitude, longitude)::invoke,
        )
    }
}
