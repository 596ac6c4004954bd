/*
 * Hands one points conversion to ConvertPointsLambda2 together with the user repository.
 */
package app.profile

import app.auth.Result2
import app.repository.ConvertPointsLambda2
import app.repository.UserRepository
import fr.pritadex.myairport.core.domain.model.profile.PointsConversion
import kotlinx.coroutines.coroutineScope

/**
 * Sends the signed-in user's points to their Accor hotels account.
 */
class ConvertPointsToAccorHotelUseCase(
    val source: UserRepository
) {
    /**
     * coroutineScope waits for any children the step starts, and a result that is not a Result2
     * fails the cast.
     */
    suspend operator fun invoke(conversion: PointsConversion): Result2<*> =
        coroutineScope { ConvertPointsLambda2(source, conversion)(this) as Result2<*> }
}
