package account.profile

import kotlinx.coroutines.CoroutineScope

class FingerprintStateJob(private val host: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Called on Main from SubmitQuery once the credentials are kept; offers the biometric login.
        host.sendEvent(LoginEvent.BIOMETRIC)
    }
}
