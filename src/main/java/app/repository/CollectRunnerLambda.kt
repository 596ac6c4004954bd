/*
 * Runs the flight history collect block through the owner's request executor and returns its
 * result, which may be null.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

class CollectRunnerLambda(
    private val owner: FlightRepositoryImpl,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val runner = owner.dataRequestExecutor
        val block = CollectLambda(owner)
        return runner.executeRequest(
            block = block,
        )
    }
}
