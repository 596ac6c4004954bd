package app.flight.detail

import androidx.activity.ComponentActivity
import fr.pritadex.myairport.core.domain.model.flight.Flight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Navigue vers le premier vol de la liste reçue, ou ferme l'écran si la liste est vide.
 */
internal class FlightListObserver(
    private val scope: CoroutineScope,
    private val viewModel: FlightSearchViewModel,
    private val activity: ComponentActivity,
) {
    suspend operator fun invoke(flights: List<Flight>) {
        // Only the first flight is used and any others are ignored. An empty list closes the
        // screen instead of navigating.
        flights.getOrNull(0)?.let {
            // Both navigation and the close event run on Main.
            withContext(Dispatchers.Main) {
                FlightSelectionHandler(
                    viewModel, it, activity
                ).invoke()
            }
        } ?: withContext(Dispatchers.Main) {
            FlightClearedPoster(viewModel).invoke()
        }
    }
}
