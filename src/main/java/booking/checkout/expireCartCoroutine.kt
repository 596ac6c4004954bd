/*
 * Drops the published items and puts the cart in state CART_TO_EXPIRED.
 */
package booking.checkout

internal suspend fun BookingCartViewModel.expireCartCoroutine() {
    authLiveData.value = null
    setCartState(CartState.CART_TO_EXPIRED, false)
}
