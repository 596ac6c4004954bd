package app.flight.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth.Result2

/**
 * À chaque résultat reçu, ferme l'écran correspondant côté UI.
 */
internal class DetailsStateObserver(
    private val viewModel: FlightSearchViewModel,
) {

    suspend operator fun invoke(result: Result2<*>) {
        // The result's content is ignored, so success and failure alike close the screen, on Main.
        withContext(Dispatchers.Main) {
            FlightResetPoster(viewModel).invoke()
        }
    }

}
