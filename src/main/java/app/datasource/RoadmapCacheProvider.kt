package app.datasource

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap

/** The user's roadmaps, read from the cache or the backend as the [DataSource] says. */
interface RoadmapCacheProvider {
    suspend fun getRoadmap(accessLevel: DataSource, id: String): Roadmap?

    suspend fun getRoadmaps(accessLevel: DataSource): List<Roadmap>?

    suspend fun createRoadmap(details: FlightDetails): Roadmap?

    fun saveRoadmap(roadmap: Roadmap)

    fun saveRoadmaps(roadmaps: List<Roadmap>)

    suspend fun deleteRoadmap(accessLevel: DataSource, id: String): Unit?

    suspend fun getRoadmapCount(accessLevel: DataSource): Int?
}
