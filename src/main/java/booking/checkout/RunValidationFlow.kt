/*
 * Validates the entered phone number and, when it passes, formats it and routes checkout by the
 * current order. Orders paid on site or with no positive total go to the summary; the rest are
 * tracked and refreshed. The work runs on IO, and each LiveData post or UI action switches to
 * Main.
 */
package booking.checkout

import app.auth.Success
import app.cache.mapping.isGreaterThan
import app.phone.formatPhoneNumber
import app.profile.points.PatternValidator
import displaymode.CloseScreenEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunValidationFlow(private val viewModel: BookingCartViewModel) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val phone = viewModel.phoneInput
            // The pattern check applies whether or not the phone is mandatory; being mandatory
            // only adds the blank rejection.
            if ((viewModel.isPhoneMandatory && (phone == null || phone.isBlank())) ||
                !PatternValidator.isValid(phone)
            ) {
                // Phone number missing or invalid
                withContext(Dispatchers.Main, ShowErrorMessageAction(viewModel))
            } else {
                withContext(Dispatchers.Main, SendEmptyEventAction(viewModel))
                val country = viewModel.countryPhone
                // Formatting runs after validation and replaces the stored phoneInput with its
                // formatted form.
                viewModel.phoneInput = formatPhoneNumber(country, viewModel.phoneInput)

                when (val result = viewModel.getBookingCurrentShoppingCartUseCase.getOrder()) {
                    is Success -> {
                        val order = result.data
                        // A null from isGreaterThan also fails the != true test. A totalTTC of 0.0
                        // goes to the summary, while 12.5 with actionPayment 1 goes to tracking.
                        if (order.actionPayment == 3 ||
                            isGreaterThan(order.totalTTC, 0.0f) != true
                        ) {
                            withContext(Dispatchers.Main, SendSummaryEventAction(viewModel, result))
                        } else {
                            viewModel.sendParkingCheckOutProgressTrackingUseCase.get()
                                .trackCheckoutProgress(order)

                            // Not paid on site and order TTC > 0
                            withContext(Dispatchers.Main) { StartRefreshAction(viewModel)() }
                        }
                    }

                    else -> withContext(Dispatchers.Main) {
                        // Something went wrong retrieving the order
                        viewModel.benefitsLiveData.setValue(CloseScreenEvent())
                    }
                }
            }
        }
    }
}
