/*
 * Handles an expired shopping cart: clears the promo stream, then moves the cart state to
 * PAYMENT_WEB_TO_EXPIRED.
 */
package booking.checkout

import kotlinx.coroutines.CoroutineScope

class PaymentWebExpiredLambda(private val viewModel: BookingCartViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.promoLiveData.setValue(null)
    viewModel.setCartState(CartState.PAYMENT_WEB_TO_EXPIRED, false)
  }
}
