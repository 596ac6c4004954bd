package app.flight.detail

import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun StartLoadFlightsLambda(
    viewModel: FlightDetailsViewModel,
    query: String,
    backDispatcher: ComponentActivity,
) = withContext(Dispatchers.Default) {
    // Passes the withContext scope along, so loading is tied to this call.
    LoadAndRenderFlightsLambda(this, viewModel, query, backDispatcher)
}
