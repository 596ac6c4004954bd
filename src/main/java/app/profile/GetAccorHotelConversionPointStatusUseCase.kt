package app.profile

import app.auth.AccessLevel
import app.auth.Result2
import app.repository.UserRefreshLambda
import app.repository.UserRepository
import fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus

/**
 * How many points the signed-in user may convert to Accor hotels: the step and the most that can be
 * burnt, from the backend.
 */
class GetAccorHotelConversionPointStatusUseCase(
    private val userRepository: UserRepository
) {
    suspend fun execute(): Result2<PointsConversionStatus> =
        userRepository.dataRequestExecutor.executeAuthorized(AccessLevel.AUTHENTICATED) { UserRefreshLambda(userRepository)() }
}
