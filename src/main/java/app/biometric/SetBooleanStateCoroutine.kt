/*
 * Writes the boolean fixed at construction into availabilityState's holder. Its caller,
 * EmitFlagOnIoCoroutine, runs it on Dispatchers.Main.
 */
package app.biometric

import kotlinx.coroutines.CoroutineScope

class SetBooleanStateCoroutine(
    private val viewModel: BiometricSettingsViewModel,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.availabilityState.value.setValue(enabled)
    }
}
