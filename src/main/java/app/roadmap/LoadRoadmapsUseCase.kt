/*
 * Triggers the repository's active-airport change handling as a suspend call.
 */
package app.roadmap

import app.domain.LoyaltyRepository

class LoadRoadmapsUseCase(
    private val roadmapRepository: LoyaltyRepository
) {
    suspend fun loadRoadmaps() = roadmapRepository.onActiveAirportChanged()
}
