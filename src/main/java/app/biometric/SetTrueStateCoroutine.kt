/*
 * Sets removalState's holder to true and ignores the scope. RunOnIoDispatcherCoroutine runs it on
 * Dispatchers.Main.
 */
package app.biometric

import kotlinx.coroutines.CoroutineScope

class SetTrueStateCoroutine(
    private val viewModel: BiometricSettingsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.removalState.value.setValue(true)
    }
}
