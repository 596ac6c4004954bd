/*
 * Sets the cart state to LOGIN, and resolveAndNavigateCoroutine calls it on Main.
 */
package booking.checkout

internal suspend fun BookingCartViewModel.setLoginStateCoroutine() {
    setCartState(CartState.LOGIN, true)
}
