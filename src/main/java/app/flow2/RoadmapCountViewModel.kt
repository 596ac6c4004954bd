package app.flow2

import androidx.lifecycle.ViewModel
import app.auth.FetchPolicy
import app.booking3.CollectorLambda
import app.usecase.GetRoadmapsCountUseCase
import app.util.ViewAdapter

class RoadmapCountViewModel(
    private val getRoadmapsCountUseCase: GetRoadmapsCountUseCase
) : ViewModel() {

    private val countState = ViewAdapter.createLazyWith(StateFactoryLambda.INITIAL_STATE)

    suspend fun refreshCount() {
        // Reads the roadmaps from the cache and collects the resulting flow
        val result = getRoadmapsCountUseCase(FetchPolicy.CACHE)
        result.collect(CollectorLambda(this, 4))
    }
}
