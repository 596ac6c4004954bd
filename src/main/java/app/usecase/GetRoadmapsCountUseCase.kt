package app.usecase

import app.auth.FetchPolicy
import app.auth.Result2
import app.auth.Success
import app.domain.LoyaltyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/** The number of the user's roadmaps, read where the fetch policy says; errors and empty answers pass through. */
class GetRoadmapsCountUseCase(private val roadmapRepository: LoyaltyRepository) {

    operator fun invoke(fetchPolicy: FetchPolicy): Flow<Result2<Int>> = roadmapRepository.getRoadmaps(fetchPolicy)
        .map { if (it is Success) Success(it.data.size, it.source) else it as Result2<Int> }
        .flowOn(Dispatchers.IO)
}
