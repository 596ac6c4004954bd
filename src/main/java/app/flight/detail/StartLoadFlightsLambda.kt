/*
 * Runs LoadAndRenderFlightsLambda on Dispatchers.Default and passes the withContext scope along as
 * the scope used on the success path.
 */
package app.flight.detail

import androidx.activity.ComponentActivity as p_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun StartLoadFlightsLambda(
    viewModel: FlightDetailsViewModel,
    query: String,
    backDispatcher: p_2,
) = withContext(Dispatchers.Default) {
    LoadAndRenderFlightsLambda(this, viewModel, query, backDispatcher)
}
