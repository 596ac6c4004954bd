/*
 * Publishes the given order lines to the auth stream, unchanged even when the list is empty, then
 * clears any error on the cart stream.
 */
package booking.checkout

import displaymode.ClearErrorEvent
import shopping.cart.ShoppingCartProductItemModel
import kotlinx.coroutines.CoroutineScope

class SetOrderListLambda(private val viewModel: BookingCartViewModel,
 private val orderList: List<ShoppingCartProductItemModel>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.authLiveData.value = orderList
    viewModel.cartLiveData.value = ClearErrorEvent(null)
  }
}
