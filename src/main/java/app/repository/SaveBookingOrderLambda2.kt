/*
 * Handles an add-to-cart response: when the request carried no order id, it caches a minimal
 * booking order keyed by the order id the response returned.
 */
package app.repository

import app.flow.BookingRepository
import app.mapper.toBookingOrderEntity
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import fr.pritadex.myairport.core.domain.model.booking.ParkingAddToCartRequest
import fr.pritadex.myairport.core.domain.model.booking.ParkingAddToCartResult

internal class SaveBookingOrderLambda2(
    private val `$request`: ParkingAddToCartRequest,
    private val `this$0`: BookingRepositoryImpl,
) {

    /**
     * When the request already had an order id, nothing is written to the cache.
     */
    suspend operator fun invoke(response: ParkingAddToCartResult) {
        val orderId = `$request`.orderId
        // A new cart (no order yet) is cached as an order holding only its id
        if (orderId == null) {
            val bookingRepository = `this$0`.bookingDataSource as BookingRepository
            val bookingOrder = BookingOrder(
                response.orderId, null, null, null, null, 0.0f,
                null, null, null, null, null, null, null,
                null, null, null, null, null, null,
                false, null, null, false
            )
            // Converted to the cache entity form before it is saved through the booking data
            // source's order DAO.
            val bookingOrderEntity = bookingOrder.toBookingOrderEntity()
            bookingRepository.bookingOrderCacheDao.save(bookingOrderEntity)
        }
    }
}
