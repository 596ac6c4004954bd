/*
 * Sets a new BannerInitEvent as the value of the view model's activatedState holder and ignores
 * the scope it receives.
 */
package app.biometric

import kotlinx.coroutines.CoroutineScope
import displaymode.BannerInitEvent

class EmitNavigationEventCoroutine(
    private val viewModel: BiometricSettingsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.activatedState.value.setValue(BannerInitEvent())
    }
}
