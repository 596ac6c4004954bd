/*
 * Requests one page of parking ratings for a key, passing sort mode, offset and limit unchanged to
 * the booking data source.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.booking.ParkingRatingSortMode

internal class FetchParkingRatingsLambda(
    private val repository: BookingRepositoryImpl,
    private val key: String,
    private val sortMode: ParkingRatingSortMode,
    private val offset: Int,
    private val limit: Int
) {
    suspend operator fun invoke() = repository.bookingDataSource.getParkingRatings(key, sortMode, offset, limit)
}
