/*
 * Converts a booking order into its cache entity and saves it through the order DAO of the owner's
 * booking data source.
 */
package app.repository

import app.flow.BookingRepository as BookingCacheDataSourceImpl
import app.mapper.toBookingOrderEntity
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import fr.pritadex.myairport.framework.booking.cache.model.BookingOrderEntity

/** Stores a booking order in the booking cache. */
class SaveBookingOrderLambda(val owner: BookingRepositoryImpl) : suspend (BookingOrder) -> Unit {

    override suspend fun invoke(order: BookingOrder) {
        // The cast throws ClassCastException if the owner's data source is not the cache
        // implementation.
        val cache = owner.bookingDataSource as BookingCacheDataSourceImpl
        val entity: BookingOrderEntity = order.toBookingOrderEntity()
        cache.bookingOrderCacheDao.save(entity)
    }
}
