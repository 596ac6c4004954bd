/*
 * Fetches order benefits for the stored key from the booking data source, cast to
 * BookingRepository.
 */
package app.repository

import app.flow.BookingRepository

internal class ReadCachedItem(
    private val apiSource: BookingRepositoryImpl,
    private val key: String
) {

    suspend operator fun invoke() =
        (apiSource.bookingDataSource as BookingRepository).getOrderBenefits(key)
}
