/*
 * Clears authLiveData, then switches the view model's cart state to CART_TO_EMPTY.
 */
package booking.checkout

import booking.checkout.CartState.CART_TO_EMPTY

class EmptyCartAction(private val viewModel: BookingCartViewModel) {
    operator fun invoke() {
        viewModel.authLiveData.setValue(null)
        viewModel.setCartState(CART_TO_EMPTY, false)
    }
}
