/*
 * Turns a payment redirect URI into a confirmation. It reads the order id, success flag and billed
 * amount from the query, and records a purchase when payment succeeded and the current order
 * loads. It then posts a ShoppingCartConfirmationModel and moves the cart to
 * PAYMENT_WEB_TO_CONFIRMATION on the main thread.
 */
package booking.checkout

import android.net.Uri
import app.auth.Success
import app.tracking.PurchaseTracking
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import booking.checkout.CartState.PAYMENT_WEB_TO_CONFIRMATION
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import shopping.cart.ShoppingCartConfirmationModel

class LaunchRedirectHandler(
    private val redirectUri: Uri,
    private val viewModel: BookingCartViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val orderId = redirectUri.getQueryParameter("orderId")
            // A missing success parameter counts as false, so no purchase is tracked.
            val success = redirectUri.getBooleanQueryParameter(
                "success",
                false
            )
            val billedAmount = redirectUri.getQueryParameter("billedAmount")
            if (success) {
                // A non-Success result skips tracking, but the confirmation is still posted.
                when (val result = viewModel.getBookingCurrentShoppingCartUseCase.getOrder()) {
                    is Success<*> -> {
                        (viewModel.sendParkingPurchaseTrackingUseCase.get() as PurchaseTracking)
                            .trackPurchase(result.data as BookingOrder, orderId, billedAmount)
                    }
                    else -> {}
                }
            }

            withContext(Dispatchers.Main) {
                // An absent amount becomes 0f, and "19.90" becomes 19.9f; non-numeric text makes
                // toFloat throw.
                val amount = billedAmount?.toFloat() ?: 0f
                viewModel.payLiveData.setValue(
                    ShoppingCartConfirmationModel(
                        orderId,
                        success,
                        amount
                    )
                )
                viewModel.setCartState(PAYMENT_WEB_TO_CONFIRMATION, false)
            }
        }
    }
}
