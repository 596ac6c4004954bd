/*
 * Sends a begin-checkout tracking call for the order through the use case returned by get().
 */
package booking.checkout

import fr.pritadex.myairport.core.domain.model.booking.BookingOrder

internal suspend fun BookingCartViewModel.processBookingOrderCoroutine(bookingOrder: BookingOrder) {
    sendParkingBeginCheckOutTrackingUseCase.get().trackBeginCheckout(bookingOrder)
}
