/*
 * Deletes the cached roadmap for the key; invoke is an extension on Unit, so callers need a Unit
 * receiver.
 */
package app.repository

import app.auth.DataSource

internal class RefreshCacheLambda(
    private val repository: RoadmapRepository,
    private val key: String
) {
    suspend operator fun Unit.invoke() {
        repository.roadmapDataSource.deleteRoadmap(DataSource.CACHE, key)
    }
}
