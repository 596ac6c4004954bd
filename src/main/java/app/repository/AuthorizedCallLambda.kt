/*
 * Wraps the owner, email and password in a continuation and passes its invoke as the success
 * callback to the executor's authorized path, at authorized access level.
 */
package app.repository

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

class AuthorizedCallLambda(
    private val owner: SyroNorRepository,
    private val email: String,
    private val password: String,
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        val runner = owner.dataRequestExecutor
        val block = GetShoppingTerminalsContinuation(owner, email, password)
        return runner.executeAuthorized(
            accessLevel = AccessLevel.AUTHORIZED,
            onSuccess = block::invoke,
        )
    }
}
