/*
 * Runs booking actions on the current order held by AppServices. Each method first calls
 * loadBookings and uses the order only when that result is a Success; the order id it carries then
 * feeds a cart, promo, payment, detail or option call. Payment, promo and option updates stop with
 * an ErrorSignal when no order is loaded, while adding parking goes on without an id and fetching
 * details returns EmptyResult. Every method returns the service result as Any, so callers must
 * check its type.
 */
package app.booking2

import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import fr.pritadex.myairport.core.domain.model.booking.BookingPayCartRequest
import fr.pritadex.myairport.core.domain.model.booking.Parking
import fr.pritadex.myairport.core.domain.model.booking.ParkingAddToCartRequest
import fr.pritadex.myairport.core.domain.model.booking.ParkingAdditionalInfo
import java.time.OffsetDateTime
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import app.domain.AppServices

class BookingUseCase(
    val bookingRepository: AppServices,
) {

    /** Add parking to cart */
    suspend fun addParkingToCart(
        parking: Parking,
        startDate: OffsetDateTime,
        endDate: OffsetDateTime,
        vehicleId: String,
        parkingAdditionalInfo: ParkingAdditionalInfo?,
    ): Any {
        val loadBookingResult = bookingRepository.loadBookings()
        // Any non-Success load leaves the id null, and the request is still built with it, so the
        // cart call runs without a current order.
        val currentOrderId =
            if (loadBookingResult is Success) loadBookingResult.data.orderId else null
        val request = ParkingAddToCartRequest(
            parking.duration,
            startDate,
            endDate,
            currentOrderId,
            null,
            1,
            1,
            vehicleId,
            0,
            parking.productId,
            parking.productCode,
            parkingAdditionalInfo,
        )
        return bookingRepository.addToCart(request)
    }

    /** Apply Promo Code information */
    suspend fun applyPromoCode(promoCode: String): Any {
        val loadBookingResult = bookingRepository.loadBookings()
        val bookingOrder: BookingOrder? =
            if (loadBookingResult is Success) loadBookingResult.data else null
        // A failed or non-Success load ends here without calling the service; the error has no
        // data attached.
        if (bookingOrder == null) {
            return ErrorSignal(
                IllegalStateException("Booking Apply Promo Code : Current OrderId unknown"),
                null,
            )
        }
        // The promo code travels with the loaded order's id to
        // fetchShoppingCartConfigurationOptions.
        return bookingRepository.fetchShoppingCartConfigurationOptions(
            bookingOrder.orderId,
            promoCode,
        )
    }

    /** Pay booking */
    suspend fun payBooking(email: String, consentOnGuestCreation: Boolean): Any {
        val loadBookingResult = bookingRepository.loadBookings()
        val bookingOrder: BookingOrder? =
            if (loadBookingResult is Success) loadBookingResult.data else null
        if (bookingOrder == null) {
            return ErrorSignal(
                IllegalStateException("Booking Payment : Current OrderId unknown"),
                null,
            )
        }
        val request = BookingPayCartRequest(
            bookingOrder.orderId,
            bookingOrder.totalTTC ?: 0f,
            bookingOrder.isUsingBurnablePoints,
            email,
            consentOnGuestCreation,
        )
        return bookingRepository.payBooking(request)
    }

    /** Fetch Booking/Order Details */
    suspend fun fetchOrderDetails(): Any {
        val loadBookingResult = bookingRepository.loadBookings()
        val currentOrderId =
            if (loadBookingResult is Success) {
                loadBookingResult.data.orderId
            } else {
                null
            }
        // With no order id, EmptyResult(null) is returned instead of an error, unlike the promo
        // and payment paths.
        return if (currentOrderId != null) {
            bookingRepository.fetchOrder(currentOrderId)
        } else {
            EmptyResult(null)
        }
    }

    /** Update Order Option params */
    suspend fun updateOrderOption(hasMovingCar: Boolean): Any {
        val loadBookingResult = bookingRepository.loadBookings()
        val bookingOrder: BookingOrder? =
            if (loadBookingResult is Success) loadBookingResult.data else null
        // Same guard as the promo and payment methods: no loaded order means no service call.
        if (bookingOrder == null) {
            return ErrorSignal(
                IllegalStateException("Booking Apply Promo Code : Current OrderId unknown"),
                null,
            )
        }
        return bookingRepository.updateShoppingCartOptions(
            bookingOrder.orderId,
            hasMovingCar,
        )
    }
}
