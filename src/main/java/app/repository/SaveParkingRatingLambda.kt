/*
 * Maps a domain average parking rating to a ParkingRatingEntity and saves it through the parking
 * rating cache DAO.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.booking.ParkingAverageRating
import fr.pritadex.myairport.framework.booking.cache.model.ParkingRatingEntity

internal class SaveParkingRatingLambda(
    private val parkingRepository: BookingRepositoryImpl
) {
    suspend operator fun invoke(rating: ParkingAverageRating) {
        val item = ParkingRatingEntity(
                    averageRating = rating.averageRating,
                    url = rating.url
            )

        (parkingRepository.bookingDataSource as app.flow.BookingRepository).parkingRatingCacheDao.save(item)
    }
}
