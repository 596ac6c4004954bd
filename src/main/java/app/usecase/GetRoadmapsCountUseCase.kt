package app.usecase

import app.auth.FetchPolicy
import app.auth.Result2
import app.domain.LoyaltyRepository
import app.auth.AccessLevel
import app.auth.DataSource
import app.repository.ApplyAndProcessBlock
import app.repository.RoadmapRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/** The number of the user's roadmaps, read where the fetch policy says (ApplyAndProcessBlock: the cached list's size, or the backend's count). */
class GetRoadmapsCountUseCase(private val roadmapRepository: LoyaltyRepository) {

    operator fun invoke(fetchPolicy: FetchPolicy): Flow<Result2<Int>> {
        val repository = roadmapRepository as RoadmapRepository
        return repository.dataRequestExecutor.toFlow(
            fetchPolicy,
            AccessLevel.AUTHORIZED,
            getNetwork = { ApplyAndProcessBlock(repository)(DataSource.NETWORK) },
            getCache = { ApplyAndProcessBlock(repository)(DataSource.CACHE) }
        ).flowOn(Dispatchers.IO)
    }
}
