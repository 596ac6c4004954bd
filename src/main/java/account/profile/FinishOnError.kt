/*
 * Sends LoginEvent.FINISH to the login view model, the same event FinishFlow sends.
 */
package account.profile

import kotlinx.coroutines.CoroutineScope

class FinishOnError(private val host: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.sendEvent(LoginEvent.FINISH)
    }
}
