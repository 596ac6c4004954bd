package account.profile

import androidx.activity.p_2
import core.livedata.SingleLiveEvent

suspend fun biometricSetupLaunchCoroutine(
    enabled: Boolean,
    viewModel: SolicitationsViewModel,
    owner: p_2) {
    withCoroutineContext(Dispatchers2.background) {
        // When disabled, nothing is loaded and nothing is published.
        if (!enabled) return@withCoroutineContext
        val result = loadSolicitations(viewModel, owner)
        // Only an explicit false sets the pending flag; true or null leave it untouched.
        if (result == false) {
            withCoroutineContext(IoDispatcher.dispatcher) {
                (viewModel.pendingLiveData.value as SingleLiveEvent<Boolean>).g(true)
            }
        }
    }
}
