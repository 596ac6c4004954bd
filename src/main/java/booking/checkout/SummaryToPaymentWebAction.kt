/*
 * Sets the cart state to summary-to-payment-web and leaves the loading stream untouched.
 */
package booking.checkout

internal suspend fun BookingCartViewModel.SummaryToPaymentWebAction() {
    setCartState(state = CartState.SUMMARY_TO_PAYMENT_WEB, false)
}
