/*
 * Ignores its Unit argument and runs SetTrueStateCoroutine on Dispatchers.Main, so removalState
 * becomes true.
 */
package app.biometric

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunOnIoDispatcherCoroutine(
    private val viewModel: BiometricSettingsViewModel,
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        withContext(
            context = Dispatchers.Main,
            block = SetTrueStateCoroutine(viewModel),
        )
    }
}
