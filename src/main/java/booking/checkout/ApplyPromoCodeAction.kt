/*
 * Applies a promo code through the view model's use case and turns each outcome into a follow-up
 * action on the main dispatcher. Errors expire the cart, empty it or reset the form. An empty
 * result clears the form. A success refreshes the cart when the response is valid, and otherwise
 * clears the error and closes.
 */
package booking.checkout

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import fr.pritadex.myairport.core.domain.model.booking.BookingPromoCodeResponse
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType
import fr.pritadex.myairport.core.domain.model.exception.isBusinessException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookingCartViewModel.ApplyPromoCodeAction(promoCode: String) {
    val result = applyBookingPromoCodeUseCase.applyPromoCode(promoCode)
    // refreshCart is not wrapped in Main, so it runs on the caller's dispatcher, which is IO when
    // started from StartPromoCodeAction.
    when (result) {
        is ErrorSignal -> {
            when {
                // The expired-cart check comes before not-found, and any other error resets the
                // form.
                result.error.isBusinessException(BusinessExceptionType.PROXY_BOOKING_SHOPPING_CART_EXPIRED) -> withContext(Dispatchers.Main) { ExpireCartAction(this@ApplyPromoCodeAction)() }
                result.error.isBusinessException(BusinessExceptionType.PROXY_BOOKING_SHOPPING_CART_NOT_FOUND) -> withContext(Dispatchers.Main) { EmptyCartAction(this@ApplyPromoCodeAction)() }
                else -> withContext(Dispatchers.Main) { ResetFormState(this@ApplyPromoCodeAction)() }
            }
        }
        is EmptyResult -> withContext(Dispatchers.Main) { ClearFormState(this@ApplyPromoCodeAction)() }
        is Success<*> -> if ((result.data as BookingPromoCodeResponse).isValid) refreshCart() else withContext(Dispatchers.Main) { ClearErrorAndCloseAction() }
    }
}
