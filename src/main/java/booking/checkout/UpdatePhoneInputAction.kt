/*
 * Runs UpdatePhoneInput for this view model and query on the Default dispatcher and returns its
 * result.
 */
package booking.checkout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookingCartViewModel.UpdatePhoneInputAction(query: CharSequence) = withContext(Dispatchers.Default) {
    UpdatePhoneInput(this@UpdatePhoneInputAction, query)()
}
