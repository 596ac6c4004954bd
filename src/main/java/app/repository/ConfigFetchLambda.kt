/*
 * Wraps getBookingOrder as a no-argument suspend lambda, fixing the key and the forceRefresh flag
 * at construction.
 */
package app.repository

import app.flow.BookingRepository

class ConfigFetchLambda(private val repository: BookingRepositoryImpl, private val key: String, private val forceRefresh: Boolean) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = (repository.bookingDataSource as BookingRepository).getBookingOrder(key, forceRefresh)
}
