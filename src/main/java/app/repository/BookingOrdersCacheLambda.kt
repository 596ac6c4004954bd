/*
 * Writes booking orders into the current-orders cache, converting each order to an entity before
 * the DAO save.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.booking.BookingOrder

import app.flow.BookingRepository
import app.mapper.toBookingOrderEntity

class BookingOrdersCacheLambda(
    val repository: BookingRepositoryImpl,
) : suspend (List<BookingOrder>) -> Unit {
    override suspend fun invoke(orders: List<BookingOrder>) {
        // The cast throws unless bookingDataSource is a BookingRepository.
        val dataSource = repository.bookingDataSource as BookingRepository
        dataSource.bookingCurrentOrdersCacheDao.save(orders.map { it.toBookingOrderEntity() })
    }
}
