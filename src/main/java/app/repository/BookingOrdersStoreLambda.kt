/*
 * Stores booking orders in the history-orders cache, each mapped to an entity; unlike the
 * current-orders writer, it targets bookingHistoryOrdersCacheDao.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.booking.BookingOrder

import app.flow.BookingRepository
import app.mapper.toBookingOrderEntity

class BookingOrdersStoreLambda(
    val repository: BookingRepositoryImpl,
) : suspend (List<BookingOrder>) -> Unit {
    override suspend fun invoke(orders: List<BookingOrder>) {
        (repository.bookingDataSource as BookingRepository).bookingHistoryOrdersCacheDao
            .save(orders.map { it.toBookingOrderEntity() })
    }
}
