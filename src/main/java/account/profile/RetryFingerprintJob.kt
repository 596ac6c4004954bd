package account.profile

import kotlinx.coroutines.CoroutineScope

class RetryFingerprintJob(private val host: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Called on Main from SubmitQuery when biometric login is activated for the e-mail; offers it again.
        host.sendEvent(LoginEvent.BIOMETRIC)
    }
}
