package account.profile

import kotlinx.coroutines.CoroutineScope

class FinishStateJob(private val host: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Called on Main from SubmitQuery when the activation check fails; sends FINISH.
        host.sendEvent(LoginEvent.FINISH)
    }
}
