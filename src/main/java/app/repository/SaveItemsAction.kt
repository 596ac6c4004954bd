/*
 * Saves the given roadmap list through the roadmap data source, which must be a
 * RoadmapRepositoryImpl or the cast throws.
 */
package app.repository

import app.cache.flush.RoadmapRepositoryImpl
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap

class SaveItemsAction(
    private val holder: RoadmapRepository
) : suspend (List<Roadmap>) -> Unit {
    override suspend fun invoke(p1: List<Roadmap>) {
        (holder.roadmapDataSource as RoadmapRepositoryImpl).saveRoadmaps(p1)
    }
}
