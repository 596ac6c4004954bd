/*
 * Loads roadmaps from the roadmap data source and passes the caller's DataSource choice through
 * unchanged.
 */
package app.repository

import app.auth.DataSource
import app.cache.flush.RoadmapRepositoryImpl

class SubmitRequestAction(private val owner: RoadmapRepository) {
    suspend operator fun invoke(dataSource: DataSource) =
            (owner.roadmapDataSource as RoadmapRepositoryImpl).getRoadmaps(dataSource)
}
