package app.roadmap

import app.auth.FetchPolicy
import app.auth.Result2
import app.domain.LoyaltyRepository
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlinx.coroutines.flow.Flow

/**
 * The user's roadmaps from the repository, read with the given fetch policy.
 */
class GetRoadmapDetailsUseCase(
    val roadmapRepository: LoyaltyRepository
) {
    operator fun invoke(params: Unit, fetchPolicy: FetchPolicy): Flow<Result2<List<Roadmap>>> =
        roadmapRepository.getRoadmaps(fetchPolicy)

    /** The same, for callers that pass no Unit parameter. */
    operator fun invoke(fetchPolicy: FetchPolicy): Flow<Result2<List<Roadmap>>> = invoke(Unit, fetchPolicy)
}
