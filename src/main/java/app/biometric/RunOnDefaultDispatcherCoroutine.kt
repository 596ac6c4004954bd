/*
 * Runs LoadSettingsCoroutine inside withContext(Dispatchers.Default) and suspends until that whole
 * load chain returns. The scope it receives is not used.
 */
package app.biometric

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunOnDefaultDispatcherCoroutine(
    private val viewModel: BiometricSettingsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(
            context = Dispatchers.Default,
            block = LoadSettingsCoroutine(viewModel),
        )
    }
}
