/*
 * After a successful payment, clears the phone screen's error and publishes the success data on
 * the promo stream; the result must be a Success holding a String, or the casts throw.
 */
package booking.checkout

import app.auth.Result2
import app.auth.Success
import displaymode.ClearErrorEvent
import kotlinx.coroutines.CoroutineScope

class PaymentSuccessLambda(private val viewModel: BookingCartViewModel,
 private val bookingResult: Result2<*>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.phoneLiveData.setValue(ClearErrorEvent(null))
    viewModel.promoLiveData.setValue((bookingResult as Success<*>).data as String)
  }
}
