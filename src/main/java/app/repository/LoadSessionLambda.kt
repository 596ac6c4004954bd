/*
 * Clears the roadmap cache, then emits an EmptyResult tagged with the data source that was passed
 * in.
 */
package app.repository

import app.auth.DataSource
import app.cache.flush.RoadmapRepositoryImpl
import app.auth.EmptyResult

class LoadSessionLambda(
    private val repository: RoadmapRepository
) : ActionDispatcherLambda {
    override suspend fun invoke(source: DataSource) {
        (repository.roadmapDataSource as RoadmapRepositoryImpl).roadmapCacheDao.clear()
        // If job is null, nothing is emitted, but the cache has already been cleared.
        repository.job?.emit(EmptyResult(source))
    }
}
