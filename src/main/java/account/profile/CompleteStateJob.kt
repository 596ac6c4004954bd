package account.profile

import kotlinx.coroutines.CoroutineScope

class CompleteStateJob(private val host: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Called on Main from SubmitQuery when biometric login is not activated for the e-mail; sends FINISH.
        host.sendEvent(LoginEvent.FINISH)
    }
}
