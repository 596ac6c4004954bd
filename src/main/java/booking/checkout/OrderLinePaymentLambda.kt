/*
 * Deletes one cart line through the use case. On error it resets the cart display; otherwise it
 * tracks the removal and reloads the cart.
 */
package booking.checkout

import app.tracking.RemoveFromCartTracking
import app.auth.ErrorSignal
import app.auth.EmptyResult
import app.auth.Success
import shopping.cart.ShoppingCartProductItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OrderLinePaymentLambda(private val viewModel: BookingCartViewModel,
 private val orderLine: ShoppingCartProductItemModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The use case is given the id of the nested order line, and an empty result is treated the
    // same as success.
    when (val result = viewModel.deleteShoppingCartLineUseCase.requestOrder(orderLine.orderLine.id)) {
      is ErrorSignal -> withContext(Dispatchers.Main, ResetStateLambda(viewModel))
      is Success, is EmptyResult -> {
        (viewModel.sendParkingRemoveFromCartTrackingUseCase.get() as RemoveFromCartTracking)
          .trackRemoveFromCart(orderLine.orderLine)
        viewModel.refreshCart()
      }
    }
  }
}
