package app.booking2

import app.auth.FetchPolicy
import p7.AppServices

class BookingOrderSource(
    private val bookingRepository: AppServices,
    /** Selects which lookup [retrieveOrder] performs. */
    private val variant: Int,
) {

    fun observeOrder(fetchPolicy: FetchPolicy) =
        bookingRepository.fetchBookingFlow(fetchPolicy)

    suspend fun retrieveOrder(bookingId: String): Any {
        // Only 0 selects the shopping-cart lookup; any other value, including negatives, uses
        // fetchBooking.
        return when (variant) {
            0 -> bookingRepository.fetchShoppingCart(bookingId)
            else -> bookingRepository.fetchBooking(bookingId)
        }
    }

    suspend fun getOrder(): Any {
        // variant has no effect here.
        return bookingRepository.loadBookings()
    }
}
