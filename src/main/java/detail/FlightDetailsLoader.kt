package detail

import androidx.activity.ComponentActivity
import app.flight.detail.FlightDetailsViewModel
import app.flight.detail.StartLoadFlightsLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads one flight's details by its composite key and publishes them: the display model, the
 * content or error state, the flight's airline (for its logo), its banner and route flags.
 */
class FlightDetailsLoader(
    private val viewModel: FlightDetailsViewModel,
    private val compositeKey: String,
    private val continuation: Continuation<Unit>?,
    private val activity: ComponentActivity? = null
) : suspend (CoroutineScope) -> Unit {
    // The first-commit load chain: fetch, then publish the model, airline, banner, route and access flags.
    override suspend fun invoke(scope: CoroutineScope) {
        StartLoadFlightsLambda(viewModel, compositeKey, activity ?: return)
    }
}
