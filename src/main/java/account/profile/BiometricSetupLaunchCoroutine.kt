/*
 * When enabled, loads solicitations off the main thread and, only if the load returns false, sets
 * the pending flag.
 */
package account.profile

import androidx.activity.ComponentActivity as p_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun biometricSetupLaunchCoroutine(
    enabled: Boolean,
    viewModel: SolicitationsViewModel,
    owner: p_2) {
    withContext(Dispatchers.Default) {
        if (!enabled) return@withContext
        val result = viewModel.loadSolicitations(owner)
        if (result == false) {
            withContext(Dispatchers.Main) {
                // Setting LiveData.value requires the main thread.
                viewModel.pendingLiveData.value = true
            }
        }
    }
}
