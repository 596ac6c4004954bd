package app.profile

import app.auth.AccessLevel
import app.auth.Result2
import app.repository.RptnFetchAction
import app.repository.UserRepository
import fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus

/**
 * How many points the signed-in user may convert to Flying Blue miles: the step and the most that can be
 * burnt, from the backend.
 */
class GetFlyingBlueConversionPointStatusUseCase(
    val source: UserRepository
) {
    suspend fun execute(): Result2<PointsConversionStatus> =
        source.conversionPointStatusBlueClub()
}
