/*
 * Runs the owner's executor with a SyroNor fetch as its action and returns that call's result
 * untyped.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

internal class RefreshLambda : suspend (CoroutineScope) -> Any? {
    private final val owner: SyroNorRepository

    constructor(owner: SyroNorRepository) {
        this.owner = owner
    }

    override suspend fun invoke(it: CoroutineScope): Any? {
        return owner.dataRequestExecutor.executeFlow(action = SyroNorFetchLambda(owner))
    }
}
