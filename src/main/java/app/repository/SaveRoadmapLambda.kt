package app.repository

import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap

/** Stores a fetched roadmap in the roadmap cache. */
class SaveRoadmapLambda(val owner: RoadmapRepository) : suspend (Roadmap) -> Unit {

    override suspend fun invoke(roadmap: Roadmap) {
        // Saves one roadmap, where the sync step saves whole lists.
        owner.roadmapDataSource.saveRoadmap(roadmap)
    }
}
