package app.roadmap

import app.auth.Result2
import app.domain.LoyaltyRepository
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap

/** Follows a flight: creates the roadmap of [FlightDetails] and keeps it with the user's roadmaps. */
class CreateRoadmapUseCase(
    private val roadmapRepository: LoyaltyRepository
) {
    suspend fun addFlightAndRoadmap(details: FlightDetails): Result2<Roadmap> =
        roadmapRepository.addFlightAndRoadmap(details)
}
