/*
 * Stores the biometric flag by running SaveFlagAction through the holder's executor and discards
 * the executor's result.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

class UpdateFlagAction(
    private val holder: UserRepository,
    private val key: String,
    private val value: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // With accessLevel and every cache step null, only the network step is given to the
        // executor.
        holder.dataRequestExecutor.execute(
            accessLevel = null,
            getCache = null,
            getNetwork = SaveFlagAction(
                holder,
                key,
                value
            ),
            saveNetworkResult = null,
            clearCache = null
        )
    }
}
