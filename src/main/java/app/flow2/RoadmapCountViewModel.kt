package app.flow2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.FetchPolicy
import app.auth.Success
import app.lazy2.SynchronizedLazy
import app.usecase.GetRoadmapsCountUseCase
import kotlinx.coroutines.launch

class RoadmapCountViewModel(
    private val getRoadmapsCountUseCase: GetRoadmapsCountUseCase
) : ViewModel() {

    val countState = SynchronizedLazy(StateFactoryLambda.INITIAL_STATE)

    suspend fun refreshCount() {
        // Reads the roadmaps from the cache and publishes their count; anything else publishes 0
        val result = getRoadmapsCountUseCase(FetchPolicy.CACHE)
        result.collect { countState.value.postValue((it as? Success)?.data ?: 0) }
    }

    /** Reloads the count off the main thread. */
    fun refresh() {
        viewModelScope.launch(block = RefreshHomeLambda(this))
    }
}
