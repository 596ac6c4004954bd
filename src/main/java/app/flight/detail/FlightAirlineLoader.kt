package app.flight.detail

import fr.pritadex.myairport.core.domain.model.flight.FlightDetails

/**
 * Déclenche le chargement de la compagnie aérienne associée aux détails du vol si le code est présent.
 */
internal class FlightAirlineLoader(
    private val viewModel: FlightDetailsViewModel,
    private val details: FlightDetails,
) {
    suspend operator fun invoke() {
        // A null airlineCode skips loading entirely, and nothing is posted in that case.
        details.airlineCode?.let { viewModel.loadAirline(it) }
    }
}
