/*
 * Clears authLiveData, then switches the view model's cart state to CART_TO_EXPIRED.
 */
package booking.checkout

import booking.checkout.CartState.CART_TO_EXPIRED

class ExpireCartAction(private val viewModel: BookingCartViewModel) {
    operator fun invoke() {
        viewModel.authLiveData.setValue(null)
        viewModel.setCartState(CART_TO_EXPIRED, false)
    }
}
