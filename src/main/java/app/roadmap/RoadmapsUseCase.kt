package app.roadmap

import app.domain.LoyaltyRepository

/**
 * The user's roadmaps as they change, for the screens that follow them.
 */
class RoadmapsUseCase(
    private val roadmapRepository: LoyaltyRepository
) {
    suspend fun getRoadmapFlow() = roadmapRepository.getRoadmapFlow()
}
