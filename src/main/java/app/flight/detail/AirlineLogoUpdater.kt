package app.flight.detail

import fr.pritadex.myairport.core.domain.model.flight.Airline
import app.auth.Result2
import app.auth.Success

/**
 * Met à jour le logo de la compagnie aérienne s'il diffère de la valeur courante.
 */
internal class AirlineLogoUpdater(
    private val viewModel: FlightDetailsViewModel,
    private val item: Result2<*>,
) {
    suspend operator fun invoke() {
        // Precondition: item must be a Success holding an Airline, or the cast throws. An
        // unchanged logo is not re-posted.
        if (viewModel.roadmapsLiveData.value != ((item as Success<*>).data as Airline).logoURL) {
            viewModel.roadmapsLiveData.value = (item.data as Airline).logoURL
        }
    }
}
