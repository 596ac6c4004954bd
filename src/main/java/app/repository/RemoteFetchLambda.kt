/*
 * Reads the parking average rating for the given DataSource from the owner's booking data source,
 * cast to BookingRepository; null results pass through.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.booking.ParkingAverageRating

import app.auth.DataSource
import app.flow.BookingRepository

class RemoteFetchLambda(
    private val owner: BookingRepositoryImpl
) : suspend (DataSource) -> ParkingAverageRating? {

    override suspend operator fun invoke(value: DataSource) = with(owner.bookingDataSource as BookingRepository) {
        getParkingAverageRating(value)
    }
}
