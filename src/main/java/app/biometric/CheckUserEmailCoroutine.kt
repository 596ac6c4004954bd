/*
 * Removes the biometric password stored for a user's email and passes the result to
 * mapSuccessValue with a RunOnIoDispatcherCoroutine block, which sets removalState to true.
 */
package app.biometric

import app.mapper.DomainMapper.Companion.mapSuccessValue
import fr.pritadex.myairport.core.domain.model.profile.User

class CheckUserEmailCoroutine(
    private val viewModel: BiometricSettingsViewModel,
) : suspend (User) -> Unit {
    override suspend fun invoke(user: User) {
        viewModel.handleBiometricPasswordRemovalUseCase.removeBiometricPassword(
            email = user.email,
        ).mapSuccessValue(block = RunOnIoDispatcherCoroutine(viewModel))
    }
}
