/*
 * Returns the roadmap count for the given data source by delegating to the roadmap implementation
 * behind the repository.
 */
package app.repository

import app.auth.DataSource
import app.cache.flush.RoadmapRepositoryImpl

class ApplyAndProcessBlock(
    private val repository: RoadmapRepository
) {
    suspend operator fun invoke(input: DataSource): Int? {
        return (repository.roadmapDataSource as RoadmapRepositoryImpl).getRoadmapCount(input)
    }
}
