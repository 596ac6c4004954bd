/*
 * On the default dispatcher, builds a BuildFilterOptionsLambda from the view model and returns;
 * the incoming scope is unused.
 */
package app.flight.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadFlightsContinuation(
    private val viewModel: FlightSearchViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default) { BuildFilterOptionsLambda(viewModel) }
    }
}
