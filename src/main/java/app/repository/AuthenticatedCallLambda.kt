/*
 * Routes the support data source's load call through the owner's request executor at authenticated
 * access, with the fetch block supplied as the network getter.
 */
package app.repository

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

class AuthenticatedCallLambda(
    private val owner: SupportRepositoryImpl,
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        val runner = owner.dataRequestExecutor
        val block = AuthenticatedFetchLambda(owner)
        return runner.execute(
            accessLevel = AccessLevel.AUTHENTICATED,
            getNetwork = block,
        )
    }
}
