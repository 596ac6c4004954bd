/*
 * Reads roadmaps from the roadmap data source for the given DataSource, returning null when that
 * source yields none.
 */
package app.repository

import app.auth.DataSource
import app.cache.flush.RoadmapRepositoryImpl
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap

class LoadByOriginAction(
    private val holder: RoadmapRepository
) : suspend (DataSource) -> List<Roadmap>? {
    override suspend fun invoke(p1: DataSource): List<Roadmap>? {
        return (holder.roadmapDataSource as RoadmapRepositoryImpl).getRoadmaps(p1)
    }
}
