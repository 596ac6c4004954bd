/*
 * Wraps AppServices for booking-order reads: a fetch-policy flow, one lookup whose service call
 * the variant fixes, and the loaded order.
 */
package app.booking2

import app.auth.FetchPolicy
import app.auth.Result2
import app.domain.AppServices
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder

class BookingOrderSource(
    private val bookingRepository: AppServices,
    /** Selects which lookup [requestOrder] performs. */
    private val variant: Int,
) {

    fun observeOrder(fetchPolicy: FetchPolicy) =
        bookingRepository.fetchBookingFlow(fetchPolicy)

    suspend fun requestOrder(bookingId: String): Result2<String> {
        // Only 0 selects the shopping cart; any other value goes to fetchBooking.
        return when (variant) {
            0 -> bookingRepository.fetchShoppingCart(bookingId)
            else -> bookingRepository.fetchBooking(bookingId)
        }
    }

    suspend fun getOrder(): Result2<BookingOrder> {
        return bookingRepository.loadBookings()
    }
}
