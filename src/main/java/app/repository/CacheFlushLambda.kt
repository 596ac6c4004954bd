/*
 * Empties the roadmap cache DAO reached through the owner's data source.
 */
package app.repository

import app.cache.flush.RoadmapRepositoryImpl

class CacheFlushLambda(
    private val owner: RoadmapRepository,
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        // The cast throws ClassCastException unless roadmapDataSource is a RoadmapRepositoryImpl.
        with((owner.roadmapDataSource as RoadmapRepositoryImpl).roadmapCacheDao) {
            clear()
        }
    }
}
