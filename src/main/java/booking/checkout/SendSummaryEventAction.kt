package booking.checkout

import kotlinx.coroutines.CoroutineScope
import app.auth.Success
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import shopping.cart.ShoppingCartConfirmationModel

/**
 * Publishes the order confirmation and moves the cart state to confirmation.
 */
class SendSummaryEventAction(
        private val viewModel: BookingCartViewModel,
        private val result: Success<*>
) : suspend (CoroutineScope) -> Unit {
    /** As a block of withContext (RunValidationFlow). */
    override suspend fun invoke(p1: CoroutineScope) = invoke()

    /**
     * This throws ClassCastException if the result payload is not a BookingOrder.
     */
    suspend operator fun invoke() {
        // Get order
        val getOrderSuccess = result.data as BookingOrder
        // A null totalTTC is published as 0f, and the confirmation is set before the state
        // changes.
        viewModel.payLiveData.value = ShoppingCartConfirmationModel(
            getOrderSuccess.orderId,
            true,
            getOrderSuccess.totalTTC ?: 0f
        )
        // Change state to summary confirmation
        viewModel.setCartState(CartState.SUMMARY_TO_CONFIRMATION, false)
    }
}
