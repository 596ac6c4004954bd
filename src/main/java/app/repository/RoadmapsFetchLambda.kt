/*
 * Builds the roadmap stream once per repository and caches it in repository.job, so every caller
 * shares one replaying flow.
 */
package app.repository

import app.auth.DataSource
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal class RoadmapsFetchLambda(
    private val repository: RoadmapRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope): MutableSharedFlow<Result2<List<Roadmap>>> {
        // A flow created earlier is returned as is, so the cache is read only on the first call.
        repository.job?.let { return it }

        // First call: read the roadmaps from cache once and replay them to later collectors
        val result = repository.dataRequestExecutor.execute(
            dataSource = DataSource.CACHE,
            getCache = { SubmitRequestAction(repository)(DataSource.CACHE) }
        )
        // A replay of 1 lets emit complete with no collector yet, and lets each later collector
        // receive this cached result at once.
        MutableSharedFlow<Result2<List<Roadmap>>>(1).also { flow ->
            repository.job = flow
            flow.emit(result)
        }
        return repository.job ?: throw UninitializedPropertyAccessException("roadmapsFlow")
    }
}
