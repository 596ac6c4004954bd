/*
 * Clears the published items, then sets the cart state to CART_TO_EMPTY.
 */
package booking.checkout

internal suspend fun BookingCartViewModel.setEmptyCartCoroutine() {
    authLiveData.value = null
    setCartState(CartState.CART_TO_EMPTY, false)
}
