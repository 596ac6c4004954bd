/*
 * Runs ClearCacheLambda9 as the network step of the booking repository's data request executor and
 * returns whatever the executor produces.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

class ClearAllLambda2(
    private val owner: BookingRepositoryImpl,
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return owner.dataRequestExecutor.execute(
            getNetwork = ClearCacheLambda9(owner),
        )
    }
}
