package app.repository

import app.flow.BookingRepository
import app.mapper.toBookingOrder

class LoadBookingOrderLambda(
    private val owner: BookingRepositoryImpl,
) {
    /**
     * Returns null when no order is cached; the mapping runs only otherwise.
     */
    suspend operator fun invoke() =
        (owner.bookingDataSource as BookingRepository).bookingOrderCacheDao.get()
            ?.let { it.toBookingOrder() }

}
