package app.repository

import fr.pritadex.myairport.core.domain.model.booking.BookingOrder

import app.booking.BookingRepository

class BookingOrdersStoreLambda(
    val repository: BookingRepositoryImpl,
) : suspend (List<BookingOrder>) -> Unit {
    /**
     * Same mapping as BookingOrdersCacheLambda, but inserts into the history cache instead of
     * current orders.
     */
    override suspend fun invoke(orders: List<BookingOrder>) {
        (repository.bookingDataSource as BookingRepository).bookingHistoryOrdersCacheDao
            .insertAll(orders.map { com.bumptech.glide.d_2.Q(it) })
    }
}
