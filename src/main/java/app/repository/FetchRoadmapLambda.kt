package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import kotlinx.coroutines.CoroutineScope

/** Builds the authorized roadmap request for the given key and stores each result in the cache. */
class FetchRoadmapLambda(val owner: RoadmapRepository, val fetchPolicy: FetchPolicy, val target: String) :
    suspend (CoroutineScope) -> Any? {

    /**
     * Returns the executor's flow for this policy; SaveRoadmapLambda stores each fetched roadmap.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        owner.dataRequestExecutor.toFlow(
            fetchPolicy,
            AccessLevel.AUTHORIZED,
            { SendWithKey(owner, target)(DataSource.NETWORK) },
            SaveRoadmapLambda(owner)
        )
}
