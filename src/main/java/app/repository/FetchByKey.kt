/*
 * Looks up a booking order by the stored reference key through the booking data source.
 */
package app.repository

import app.flow.BookingRepository

class FetchByKey(
    private val repository: BookingRepositoryImpl,
    private val key: String,
) {

    suspend operator fun invoke() =
        (repository.bookingDataSource as BookingRepository).getBookingOrderByReference(key)
}
