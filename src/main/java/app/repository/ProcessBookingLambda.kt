/*
 * Fetches booking orders for the given data source after casting the owner's booking data source
 * to BookingRepository.
 */
package app.repository

import app.auth.DataSource
import app.flow.BookingRepository

class ProcessBookingLambda(
    private val owner: BookingRepositoryImpl,
) {
    suspend operator fun invoke(request: DataSource) =
        (owner.bookingDataSource as BookingRepository).getBookingOrders(request)

}
