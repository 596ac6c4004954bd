/*
 * Suspend block that sends LoginEvent.FINISH to the login view model when invoked.
 */
package account.profile

import kotlinx.coroutines.CoroutineScope

class FinishFlow(private val host: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.sendEvent(LoginEvent.FINISH)
    }
}
