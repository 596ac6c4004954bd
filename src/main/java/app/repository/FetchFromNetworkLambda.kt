/*
 * Deletes the roadmap stored under the given key, using the network source.
 */
package app.repository

import app.auth.DataSource

internal class FetchFromNetworkLambda(
    private val repository: RoadmapRepository,
    private val key: String
) {
    suspend operator fun invoke() = repository.roadmapDataSource.deleteRoadmap(DataSource.NETWORK, key)
}
