package booking.checkout

import app.event.ClearErrorEvent
import shopping.cart.ShoppingCartProductItemModel
import kotlinx.coroutines.CoroutineScope

class SetOrderListLambda(private val viewModel: BookingCartViewModel,
 private val orderList: List<ShoppingCartProductItemModel>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The list is published before the benefits error state is cleared.
    viewModel.authLiveData.g(orderList)
    viewModel.benefitsLiveData.g(ClearErrorEvent(null))
  }
}
