package app.flight.detail

import androidx.activity.ComponentActivity
import displaymode.ClearErrorEvent
import fr.pritadex.myairport.core.domain.model.flight.Flight
import app.navigation.FlightDetailsRoute
import app.navigation.NavigationUtils2

/**
 * Efface l'erreur des suggestions puis navigue via NavigationUtils vers la page des détails du vol.
 */
internal class FlightSelectionHandler(
    private val viewModel: FlightSearchViewModel,
    private val flight: Flight,
    private val activity: ComponentActivity,
) {
    suspend operator fun invoke() {
        // Order: the suggestions error is cleared first, then navigation starts.
        viewModel.suggestionsState.setValue(ClearErrorEvent(null))
        // Only the flight's compositeKey goes into the route, not the Flight itself.
        NavigationUtils2.navigate(
            FlightDetailsRoute(flight.compositeKey),
            activity
        )
    }
}
