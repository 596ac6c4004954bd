package app.roadmap

import app.domain.LoyaltyRepository

/**
 * Holds the repository only; this class declares no operations.
 */
class GetRoadmapDetailsUseCase(
    private val roadmapRepository: LoyaltyRepository
) {
}
