/*
 * Implements the roadmap provider by switching each read, delete and count on a DataSource. CACHE
 * reads the list held in the secure cache entry and maps entities to Roadmap, while NETWORK calls
 * the API client and maps its JSON through DomainMapper. Creation only goes through the network,
 * and the two save methods only touch the cache. A created or fetched roadmap therefore reaches a
 * later CACHE read only if the caller saves it.
 */
package app.cache.flush

import app.mapper.DomainMapper
import app.auth.DataSource
import app.cache.SecureCacheEntry
import app.cache.mapping.toRoadmap
import app.cache.mapping.toRoadmapEntity
import app.datasource.RoadmapCacheProvider
import app.mapper.DomainMapper.Companion.roadmapFromJson
import app.roadmap2.RoadmapApiClient
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import fr.pritadex.myairport.framework.roadmap.cache.model.RoadmapEntity
import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapCreationRequestJson
import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapDeletionRequestJson

/**
 * CACHE calls work on the locally cached list, and NETWORK calls go through the network
 * client. The cache is one list, and every change rewrites it whole.
 */
class RoadmapRepositoryImpl(
    val roadmapCacheDao: SecureCacheEntry<List<RoadmapEntity>>,
    val networkDao: RoadmapApiClient
) : RoadmapCacheProvider {
    /**
     * On CACHE, null comes back both when nothing is cached and when no cached entry has this id;
     * if ids repeat, the first match wins.
     */
    override suspend fun getRoadmap(accessLevel: DataSource, id: String): Roadmap? {
        when (accessLevel) {
            DataSource.CACHE -> {
                val roadmaps = roadmapCacheDao.get()

                return roadmaps?.firstOrNull { it.id == id }?.toRoadmap()
            }

            DataSource.NETWORK -> {

                // A null answer from the client stays null and is not mapped.
                return networkDao.getRoadmap(id)?.let { DomainMapper.roadmapFromJson(it) }
            }
        }
    }

    override suspend fun getRoadmaps(accessLevel: DataSource): List<Roadmap>? {
        when (accessLevel) {
            DataSource.CACHE -> {
                // An empty cached list gives an empty list, while a missing one gives null.
                val map = roadmapCacheDao.get()?.map { it.toRoadmap() }

                return map
            }

            DataSource.NETWORK -> {


                return networkDao.getRoadmaps()?.map { DomainMapper.roadmapFromJson(it) }
            }
        }
    }

    override suspend fun createRoadmap(details: FlightDetails): Roadmap? {

        // Only the flight's compositeKey is sent, and the other two request fields are empty
        // strings.
        val roadmapCreationRequestJson = RoadmapCreationRequestJson(details.compositeKey, "", "")


        return networkDao.createRoadmap(
            roadmapCreationRequestJson
        )?.let { DomainMapper.roadmapFromJson(it) }
    }

    override fun saveRoadmap(roadmap: Roadmap) {
        val roadmapEntities = roadmapCacheDao.get()

        if (roadmapEntities != null) {
            // Replace any cached entry with the same id
            val list =
                roadmapEntities.toMutableList()
            // Removing by id before adding keeps one entry per id on this path, and the new entry
            // goes to the end: cached ids [a, b] saved with a become [b, a].
            list.removeIf { it : RoadmapEntity ->
                val id = it.id
                
                val id2 = roadmap.id
                return@removeIf id.equals(id2)
            }

            list.add(roadmap.toRoadmapEntity())


            roadmapCacheDao.save(list)
        } else {
            roadmapCacheDao.save(listOf(roadmap.toRoadmapEntity()))
        }
    }

    override fun saveRoadmaps(roadmaps: List<Roadmap>) {
        val mappedRoadmaps = roadmaps.map {
            it -> it.toRoadmapEntity()
        }

        // The whole cached list is replaced by the given roadmaps, so any entry not in the
        // argument is dropped; an empty argument stores an empty list.
        roadmapCacheDao.save(mappedRoadmaps)
    }

    /**
     * On CACHE, null means nothing was cached. Unit is returned even when the id was absent,
     * and the list is still rewritten.
     */
    override suspend fun deleteRoadmap(accessLevel: DataSource, id: String): Unit? {
        when (accessLevel) {
            DataSource.CACHE -> {
                val roadmaps = roadmapCacheDao.get()

                return if (roadmaps != null) {
                    val list = roadmaps.toMutableList()
                    list.removeIf { it.id == id }
                    roadmapCacheDao.save(list)
                    Unit
                } else {
                    null
                }
            }

            DataSource.NETWORK -> {

                // Whatever the client returns for the deletion request is passed on, null
                // included.
                return networkDao.deleteRoadmap(RoadmapDeletionRequestJson(id))
            }
        }
    }

    override suspend fun getRoadmapCount(accessLevel: DataSource): Int? {
        when (accessLevel) {
            DataSource.CACHE -> {
                val roadmaps = roadmapCacheDao.get()

                // Both branches turn null into 0, so this never returns null, and a missing cache
                // counts the same as an empty one.
                return roadmaps?.size ?: 0
            }

            DataSource.NETWORK -> {


                return networkDao.getRoadmapsCount() ?: 0
            }
        }
    }
}
