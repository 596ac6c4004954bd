/*
 * Switches to Dispatchers.Main and there writes the received boolean into availabilityState
 * through a SetBooleanStateCoroutine built from the view model.
 */
package app.biometric

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EmitFlagOnIoCoroutine(
    private val viewModel: BiometricSettingsViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        withContext(
            context = Dispatchers.Main,
            block = SetBooleanStateCoroutine(viewModel, enabled),
        )
    }
}
