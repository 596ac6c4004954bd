/*
 * Decides what the settings screen shows for a loaded user. With no stored biometric password it
 * emits a banner event. Otherwise it reads the activation flag for the email and passes it to
 * mapSuccessValue with an EmitFlagOnIoCoroutine block.
 */
package app.biometric

import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.auth.Result2
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadUserProfileCoroutine(
    private val viewModel: BiometricSettingsViewModel,
) : suspend (User) -> Unit {
    override suspend fun invoke(user: User) {
        val email =
            user.email
        val hasPassword = viewModel.isBiometricAvailableForEmailUseCase.verifyBiometricPassword(email)

        // With no stored password, the banner event is sent on the main dispatcher and the early
        // return skips the activation lookup, so availabilityState is not written.
        if (!hasPassword) {
            withContext(
                context = Dispatchers.Main,
                block = EmitNavigationEventCoroutine(viewModel),
            )
            return
        }
        (viewModel.isBiometricActivatedUseCase.updateUser(user.email) as Result2<Boolean>).mapSuccessValue(
            block = EmitFlagOnIoCoroutine(viewModel),
        ).processWithRetryDefault(state = viewModel.activatedState.value)
    }
}
