package app.roadmap

import app.auth.AccessLevel
import app.auth.Result2
import app.domain.LoyaltyRepository
import app.repository.FetchFromNetworkLambda
import app.repository.RefreshCacheLambda
import app.repository.RoadmapRepository

/** The roadmap deletion's use case: the backend forgets the roadmap, then the cache drops its copy. */
class ApiProvider(val roadmapRepository: LoyaltyRepository) {
    suspend fun deleteRoadmap(id: String): Result2<Unit?> {
        val repository = roadmapRepository as RoadmapRepository
        return repository.dataRequestExecutor.execute(
            accessLevel = AccessLevel.AUTHENTICATED,
            getNetwork = { FetchFromNetworkLambda(repository, id)() },
            saveNetworkResult = { with(RefreshCacheLambda(repository, id)) { Unit.invoke() } },
        )
    }
}
