/*
 * Asks the repository's request executor for a flow built under the given fetch policy at
 * authorized access level.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.FetchPolicy
import kotlinx.coroutines.CoroutineScope

internal class AuthorizedFetchLambda : suspend (CoroutineScope) -> Any? {
    private final val policy: FetchPolicy
    private final val source: RptnRepositoryImpl

    constructor(source: RptnRepositoryImpl, policy: FetchPolicy) {
        this.source = source
        this.policy = policy
    }

    /**
     * The profile-fetch step and the config-save step are built from the same repository instance.
     */
    override suspend fun invoke(it: CoroutineScope): Any? {
        return source.dataRequestExecutor.toFlow(
            policy,
            AccessLevel.AUTHORIZED,
            ProfileFetchLambda(source),
            RptnConfigSaveLambda(source)
        )
    }
}
