/*
 * Clears the booking history orders cache of the booking data source; ClearAllLambda2 hands this
 * to the executor as its network step.
 */
package app.repository

import app.flow.BookingRepository

class ClearCacheLambda9(
    private val owner: BookingRepositoryImpl,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        (owner.bookingDataSource as BookingRepository).bookingHistoryOrdersCacheDao.clear()
    }
}
