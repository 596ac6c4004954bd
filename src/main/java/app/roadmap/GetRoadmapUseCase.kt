/*
 * Exposes one roadmap as a flow of results by delegating straight to the loyalty repository.
 */
package app.roadmap

import app.auth.FetchPolicy
import app.auth.Result2
import app.domain.LoyaltyRepository
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlinx.coroutines.flow.Flow

/** One roadmap of the user, by its id. */
class GetRoadmapUseCase(
    private val roadmapRepository: LoyaltyRepository
) {
    /**
     * The fetch policy and roadmap id pass unchanged to getRoadmap.
     */
    operator fun invoke(fetchPolicy: FetchPolicy, roadmapId: String): Flow<Result2<Roadmap>> =
        roadmapRepository.getRoadmap(fetchPolicy, roadmapId)
}
