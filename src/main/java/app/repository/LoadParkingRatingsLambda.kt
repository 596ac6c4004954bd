/*
 * Loads booking terminals from the booking data source, from whichever source the caller names.
 */
package app.repository

import app.auth.DataSource

internal class LoadParkingRatingsLambda(private val repository: BookingRepositoryImpl) {
    suspend operator fun invoke(source: DataSource) = repository.bookingDataSource.getBookingTerminals(source)
}
