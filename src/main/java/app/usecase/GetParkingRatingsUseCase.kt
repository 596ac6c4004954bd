package app.usecase

import app.domain.AppServices
import fr.pritadex.myairport.core.domain.model.booking.ParkingRatingSortMode

/** One page of the verified reviews of the airport's parkings, from [offset], in [sortMode]. */
class GetParkingRatingsUseCase(private val bookingRepository: AppServices) {

    suspend operator fun invoke(sortMode: ParkingRatingSortMode, offset: Int) =
        bookingRepository.getParkingRatings(PARKING_PRODUCT, sortMode, offset, PAGE_SIZE)

    companion object {
        /** The booking category whose reviews are shown. */
        const val PARKING_PRODUCT = "PARKING"
        const val PAGE_SIZE = 10
    }
}
