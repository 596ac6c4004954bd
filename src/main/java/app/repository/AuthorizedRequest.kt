/*
 * Runs an AUTHORIZED request through the roadmap repository's executor, giving it a network-fetch
 * step and a cache-refresh step built for the same key.
 */
package app.repository

import app.auth.AccessLevel

class AuthorizedRequest(
    private val repository: RoadmapRepository,
    private val key: String,
) {
    suspend operator fun invoke() = repository.dataRequestExecutor.executeAuthorized(
        access = AccessLevel.AUTHORIZED,
        fetchFromNetwork = FetchRoadmapFromNetwork(repository, key),
        refreshCache = RefreshRoadmapCache(repository, key),
    )
}
