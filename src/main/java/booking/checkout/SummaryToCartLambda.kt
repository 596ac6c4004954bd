/*
 * On leaving the summary, empties the auth stream, then sets the cart state to SUMMARY_TO_CART.
 */
package booking.checkout

import kotlinx.coroutines.CoroutineScope

class SummaryToCartLambda(private val viewModel: BookingCartViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.authLiveData.setValue(null)
    viewModel.setCartState(CartState.SUMMARY_TO_CART, false)
  }
}
