/*
 * Publishes the booking order's totalTTC as a DOMAIN_TOTAL on the pushed-products stream.
 */
package booking.checkout

import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import app.auth.Result2
import app.auth.Success
import shopping.cart.DOMAIN_TOTAL
import kotlinx.coroutines.CoroutineScope

class UpdateTotalPriceLambda(private val viewModel: BookingCartViewModel,
 private val bookingResult: Result2<*>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The result must be a Success holding a BookingOrder, or the casts throw; a null totalTTC
    // becomes 0.0F, so DOMAIN_TOTAL(0.0F) is published.
    val total = ((bookingResult as Success<*>).data as BookingOrder).totalTTC ?: 0.0F

    viewModel.pushedProductsLiveData.value = DOMAIN_TOTAL(domainTotal = total)
  }
}
