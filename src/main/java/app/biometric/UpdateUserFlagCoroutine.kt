/*
 * Saves a user's biometric activation choice and then copies it into availabilityState, so the
 * screen shows the value that was just stored.
 */
package app.biometric

import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateUserFlagCoroutine(
    private val viewModel: BiometricSettingsViewModel,
    private val enabled: Boolean,
) : suspend (User) -> Unit {
    override suspend fun invoke(user: User) {
        val email =
            user.email
        val resetUseCase = viewModel.setBiometricActivatedUseCase
        val userRepository = resetUseCase.userRepository
        // Stores the flag on the IO dispatcher, then publishes it on the main thread
        withContext(Dispatchers.IO) {
            userRepository.setBiometricActivated(email, enabled)
        }

        // Runs only after the IO write returns, so availabilityState never shows the value before
        // setBiometricActivated has finished. If that call throws, this step is skipped.
        withContext(
            context = Dispatchers.Main,
            block = SetFlagStateCoroutine(viewModel, enabled),
        )
    }
}
