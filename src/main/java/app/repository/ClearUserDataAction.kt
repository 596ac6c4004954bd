/*
 * Clears the roadmap cache DAO reached through the holder's roadmap data source.
 */
package app.repository

import app.cache.flush.RoadmapRepositoryImpl

class ClearUserDataAction(
    private val holder: RoadmapRepository
) : suspend () -> Unit {
    override suspend fun invoke() {
        (holder.roadmapDataSource as RoadmapRepositoryImpl).roadmapCacheDao.clear()
    }
}
