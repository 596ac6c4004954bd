package app.repository

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap

/** RefreshAllLambda's network step: the roadmaps from the backend are stored, then reported on the repository's job. */
class NetworkFallbackBlock(
    private val repository: RoadmapRepository
) : suspend (List<Roadmap>, DataSource) -> Unit {
    override suspend fun invoke(roadmaps: List<Roadmap>, source: DataSource) = SyncStepLambda(repository, 1)(roadmaps, source)
}
