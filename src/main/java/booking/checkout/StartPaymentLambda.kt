/*
 * Shows loading on the cart stream, then deletes the given cart line on Dispatchers.IO.
 */
package booking.checkout

import displaymode.LoadingEvent
import shopping.cart.ShoppingCartProductItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartPaymentLambda(private val viewModel: BookingCartViewModel,
 private val orderLine: ShoppingCartProductItemModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.cartLiveData.value = LoadingEvent()
    // Suspends here until OrderLinePaymentLambda returns; its error path switches back to
    // Dispatchers.Main.
    withContext(Dispatchers.IO, OrderLinePaymentLambda(viewModel = viewModel, orderLine = orderLine))
  }
}
