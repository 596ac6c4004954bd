/*
 * Requests payment for the booking cart and hands each outcome to a step run on Dispatchers.Main.
 * Success publishes the payment data, an expired or missing cart moves the cart state, and an
 * empty result closes the phone screen. Any other error closes the phone screen directly.
 */
package booking.checkout

import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType
import fr.pritadex.myairport.core.domain.model.exception.isBusinessException
import app.auth.ErrorSignal
import app.auth.EmptyResult
import app.auth.Success
import displaymode.CloseScreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HandleOrderResultLambda(private val viewModel: BookingCartViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // A null phone input is sent as an empty string, and the opt-in flag is sent as it currently
    // stands.
    when (val bookingResult = viewModel.payCartWebUseCase.payBooking(viewModel.phoneInput ?: "", viewModel.isOptinChecked)) {
      is Success<*> -> {
        // The flag is set only after a successful payment; error and empty results leave it
        // unchanged.
        viewModel.isOptinChecked = true
        // PaymentSuccessLambda casts the result back to Success, which holds in this branch.
        withContext(Dispatchers.Main, PaymentSuccessLambda(viewModel = viewModel, bookingResult = bookingResult))
      }
      is ErrorSignal -> {
        if (bookingResult.error.isBusinessException(BusinessExceptionType.PROXY_BOOKING_SHOPPING_CART_EXPIRED))
        {
          withContext(Dispatchers.Main, PaymentWebExpiredLambda(viewModel = viewModel))
        } else if (bookingResult.error.isBusinessException(BusinessExceptionType.PROXY_BOOKING_SHOPPING_CART_NOT_FOUND))
        {
          // L'orderpack n'existe plus sur le web
          withContext(Dispatchers.Main, PaymentWebEmptyLambda(viewModel = viewModel))
        } else {
          // This branch does not switch to Dispatchers.Main, so the event is posted rather than
          // set directly.
          viewModel.phoneLiveData.postValue(CloseScreenEvent())
        }
      }
      is EmptyResult -> {
        withContext(Dispatchers.Main, NotifyPaymentLambda(viewModel))
      }
    }
  }
}

/** Asks for the payment page of the cart and publishes it, or the cart's end (empty, expired) or the error. */
internal suspend fun BookingCartViewModel.handleOrderResult() = coroutineScope { HandleOrderResultLambda(this@handleOrderResult).invoke(this) }
