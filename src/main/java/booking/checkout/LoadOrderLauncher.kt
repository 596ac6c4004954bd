package booking.checkout

import app.auth.Success
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the current order and publishes the cart items and cart state.
 */
class LoadOrderLauncher(
    private val viewModel: BookingCartViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val getOrder = viewModel.getBookingCurrentShoppingCartUseCase.getOrder()
            // Order handled with state
            val order = when (getOrder) {
                is Success<*> -> {
                    // This throws ClassCastException if the success payload is not a BookingOrder.
                    val getOrderSuccess = getOrder.data as BookingOrder
                    // Without parking lines, authLiveData keeps its previous value but the state
                    // still moves to INIT_TO_CART.
                    if (getOrderSuccess.parkingOrderLines == null) {
                        withContext(Dispatchers.Main) {
                            // No parking lines, only update the cart state
                            viewModel.setCartState(
                                CartState.INIT_TO_CART, false
                            )
                        }
                        // This leaves the whole IO block and skips the publish below.
                        return@withContext
                    }
                    // Build items
                    viewModel.buildCartItems(getOrderSuccess)
                }
                else -> {
                    // Any result other than Success clears the items and moves the state to
                    // INIT_TO_EMPTY.
                    withContext(Dispatchers.Main) {
                        // No order, clear the items
                        viewModel.authLiveData.value = null
                        viewModel.setCartState(CartState.INIT_TO_EMPTY, false)
                    }
                    return@withContext
                }
            }
            // Items are published before the state changes.
            withContext(Dispatchers.Main) {
                // Send to liveData
                viewModel.authLiveData.value = order
                viewModel.setCartState(CartState.INIT_TO_CART, false)
            }
        }
    }
}
