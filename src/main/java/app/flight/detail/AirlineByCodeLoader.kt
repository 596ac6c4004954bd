package app.flight.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Déclenche le chargement de la roadmap liée au code d'une compagnie.
 */
internal class AirlineByCodeLoader(
    private val viewModel: FlightDetailsViewModel,
    private val airlineCode: String,
) {
    suspend operator fun invoke() {
        // Runs the roadmap lookup on Dispatchers.Default; the caller suspends until it returns.
        withContext(Dispatchers.Default) { viewModel.loadAirline(airlineCode) }
    }
}
