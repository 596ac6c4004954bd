/*
 * Runs CheckInNavigationContinuation on the default dispatcher with the same context and view
 * model, and suspends the caller until it returns; the scope passed in is unused.
 */
package app.flight.detail

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckInFlowContinuation(
    private val context: Context,
    private val viewModel: FlightDetailsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(
            Dispatchers.Default,
            CheckInNavigationContinuation(this.context, this.viewModel)
        )
    }
}
