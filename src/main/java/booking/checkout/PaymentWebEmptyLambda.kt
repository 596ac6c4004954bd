/*
 * Handles a cart no longer found on the web: clears the promo stream, then moves to
 * PAYMENT_WEB_TO_EMPTY.
 */
package booking.checkout

import kotlinx.coroutines.CoroutineScope

class PaymentWebEmptyLambda(private val viewModel: BookingCartViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.promoLiveData.setValue(null)
    viewModel.setCartState(CartState.PAYMENT_WEB_TO_EMPTY, false)
  }
}
