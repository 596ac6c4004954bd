/*
 * Runs the feature config load on IO, so its collection happens there too.
 */
package booking.checkout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookingCartViewModel.RefreshFlow() {
    withContext(Dispatchers.IO) {
        FeatureConfigLoadAction()
    }
}
