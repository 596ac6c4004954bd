package app.repository

import app.flow.BookingRepository
import com.bumptech.glide.d_2

class LoadBookingOrderLambda(
    private val owner: BookingRepositoryImpl,
) {
    /**
     * Returns null when no order is cached; d_2.J runs only otherwise.
     */
    suspend operator fun invoke() =
        (owner.bookingDataSource as BookingRepository).bookingOrderCacheDao.getOrder()
            ?.let { d_2.J(it) }

}
