package app.booking.parking

import app.auth.Result2
import app.auth.Success
import app.domain.AppServices
import fr.pritadex.myairport.core.domain.model.booking.Parking
import fr.pritadex.myairport.core.domain.model.booking.ParkingAddToCartRequest
import fr.pritadex.myairport.core.domain.model.booking.ParkingAdditionalInfo
import java.time.OffsetDateTime

/**
 * Adds a parking offer, for its dates and terminal, to the current cart (a new cart when none is loaded); the
 * same request as app.booking2.BookingUseCase.addParkingToCart, whose other cart calls wait on the cart repository.
 */
class AddParkingToCartUseCase(private val bookingRepository: AppServices) {
    suspend fun addParkingToCart(
        parking: Parking,
        startDate: OffsetDateTime,
        endDate: OffsetDateTime,
        vehicleId: String,
        parkingAdditionalInfo: ParkingAdditionalInfo?,
    ): Result2<*> {
        val loadBookingResult = bookingRepository.loadBookings()
        val currentOrderId = if (loadBookingResult is Success) loadBookingResult.data.orderId else null
        return bookingRepository.addToCart(
            ParkingAddToCartRequest(parking.duration, startDate, endDate, currentOrderId, null, 1, 1, vehicleId, 0,
                parking.productId, parking.productCode, parkingAdditionalInfo)
        )
    }
}
