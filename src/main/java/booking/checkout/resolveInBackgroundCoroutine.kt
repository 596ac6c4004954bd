/*
 * Moves user resolution and navigation onto IO, and the state changes inside switch back to Main.
 */
package booking.checkout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookingCartViewModel.resolveInBackgroundCoroutine(forceRefresh: Boolean) {
    withContext(Dispatchers.IO) { resolveAndNavigateCoroutine(forceRefresh) }
}
