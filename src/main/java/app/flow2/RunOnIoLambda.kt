package app.flow2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RunOnIoLambda(
    private val loader: SummaryViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // coroutineScope waits for both children; if one fails, the other is cancelled and the
            // error is rethrown.
            coroutineScope {
                launch { loader.collectRoadmapsCount() }
                launch { loader.collectBookingOrders() }
            }
        }
    }
}
