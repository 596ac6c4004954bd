/*
 * Makes the same write as SetBooleanStateCoroutine and stores the fixed boolean in
 * availabilityState. UpdateUserFlagCoroutine runs it on Dispatchers.Main after the flag is saved.
 */
package app.biometric

import kotlinx.coroutines.CoroutineScope

class SetFlagStateCoroutine(
    private val viewModel: BiometricSettingsViewModel,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.availabilityState.value.setValue(enabled)
    }
}
