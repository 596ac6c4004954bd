/*
 * Clears the payment-in-progress flag before switching to the main dispatcher to move the cart
 * into the web payment state.
 */
package booking.checkout

import fr.pritadex.myairport.core.domain.model.config.FeatureConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookingCartViewModel.PaymentInProgressResetAction(config: FeatureConfig) {
    this.isPaymentInProgress = false
    withContext(Dispatchers.Main) {
        SummaryToPaymentWebAction()
    }
}
