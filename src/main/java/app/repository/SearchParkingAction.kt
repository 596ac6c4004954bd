/*
 * Forwards a parking search request to the booking data source and returns its search result
 * directly.
 */
package app.repository

import app.flow.BookingRepository
import fr.pritadex.myairport.core.domain.model.booking.ParkingSearchRequest

class SearchParkingAction(private val owner: BookingRepositoryImpl, private val parkingSearchRequest: ParkingSearchRequest) {
    suspend operator fun invoke() = (owner.bookingDataSource as BookingRepository).searchParkings(parkingSearchRequest)
}
