package app.usecase

import app.auth.FetchPolicy
import app.domain.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/** The average rate of the parkings' verified reviews, with the reviews page. */
class GetParkingAverageRatingUseCase(private val bookingRepository: AppServices) {

    operator fun invoke(fetchPolicy: FetchPolicy) = bookingRepository.getParkingAverageRating(fetchPolicy).flowOn(Dispatchers.IO)
}
