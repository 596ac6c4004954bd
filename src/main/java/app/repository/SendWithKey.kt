package app.repository

import app.auth.DataSource
import app.cache.flush.RoadmapRepositoryImpl

/**
 * Fetches the roadmap for the stored key and the given auth state through the roadmap data source.
 */
class SendWithKey(
    private val repository: RoadmapRepository,
    private val key: String,
) {

    suspend operator fun invoke(authState: DataSource) =
        (repository.roadmapDataSource as RoadmapRepositoryImpl).getRoadmap(authState, key)
}
