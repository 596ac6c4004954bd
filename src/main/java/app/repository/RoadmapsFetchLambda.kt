package app.repository

import app.auth.DataSource
import app.auth.Result2
import app.flow.ObservableState
import app.flow.SharedFlowFactory
import kotlinx.coroutines.CoroutineScope

internal class RoadmapsFetchLambda(
    private val repository: RoadmapRepositoryImpl,
) {
    suspend operator fun invoke(scope: CoroutineScope): ObservableState<Result2> {
        // Later calls return the stored flow and skip the cache read entirely.
        repository.roadmapsFlow?.let { return it }

        // First call: read the roadmaps from cache once and replay them to later collectors
        val result = repository.dataRequestExecutor.executeFromSource(
            DataSource.CACHE,
            action = SubmitRequestAction(repository)
        )
        SharedFlowFactory.create(1, null).also { flow ->
            repository.roadmapsFlow = flow
            // The cache result is emitted only once, so collectors never trigger a second read.
            flow.emit(result)
        }
        return repository.roadmapsFlow ?: throw UninitializedPropertyAccessException("roadmapsFlow")
    }
}
