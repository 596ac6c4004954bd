/*
 * Moves the cart to state CART_TO_SUMMARY, passing true as setCartState's flag.
 */
package booking.checkout

internal suspend fun BookingCartViewModel.setCartSummaryCoroutine() {
    setCartState(CartState.CART_TO_SUMMARY, true)
}
