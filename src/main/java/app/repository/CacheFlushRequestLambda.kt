/*
 * Runs CacheFlushLambda as the network step of the owner's request executor and returns whatever
 * execute gives back.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

class CacheFlushRequestLambda(
    private val owner: RoadmapRepository,
) : suspend (CoroutineScope) -> Any? {

    override suspend operator fun invoke(coroutineScope: CoroutineScope) = with(owner.dataRequestExecutor) {
        execute(
            getNetwork = CacheFlushLambda(owner)
        )
    }
}
