package app.profile

import app.auth.AccessLevel
import app.auth.Result2
import app.repository.PointsConversionRequest
import app.repository.UserRepository
import fr.pritadex.myairport.core.domain.model.profile.PointsConversion

/**
 * Sends the signed-in user's points to their Flying Blue account.
 */
class ConvertPointsToFlyingBlueUseCase(
    val source: UserRepository
) {
    suspend operator fun invoke(conversion: PointsConversion): Result2<*> =
        PointsConversionRequest(source, conversion)()
}
