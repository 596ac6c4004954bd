/*
 * Whatever the result, closes the benefits screen by calling CloseBenefitsAction on the main
 * dispatcher.
 */
package booking.checkout

import app.auth.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookingCartViewModel.ResultCollector(result: Result2<*>) {
    withContext(Dispatchers.Main) {
        CloseBenefitsAction()
    }
}
