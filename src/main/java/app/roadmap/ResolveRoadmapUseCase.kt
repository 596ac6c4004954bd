/*
 * Finds the roadmap whose flight matches a composite key and returns a flow of that roadmap's
 * results.
 */
package app.roadmap

import app.auth.EmptyResult
import app.auth.FetchPolicy
import app.auth.Result2
import app.domain.LoyaltyRepository
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ResolveRoadmapUseCase(
    private val roadmapRepository: LoyaltyRepository
) {
    suspend fun resolveRoadmapId(fetchPolicy: FetchPolicy, compositeKey: String): Flow<Result2<Roadmap>> {
        val flightId = Ref.ObjectRef<String?>()
        // The cached list is read, and the finder writes the matching id into flightId. Each
        // emission overwrites it, so the last emission decides.
        roadmapRepository.getRoadmaps(FetchPolicy.CACHE).collect(RoadmapIdFinder(flightId, compositeKey))
        // With no match, the result is a single EmptyResult(null).
        return flightId.element?.let { roadmapRepository.getRoadmap(fetchPolicy, it) } ?: flowOf(EmptyResult(null))
    }
}
