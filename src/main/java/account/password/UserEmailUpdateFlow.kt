/*
 * Changes the signed-in user's email and then tidies up state tied to the old address. It reads
 * the current user and sends the update through the dispatcher's repository. It then removes any
 * biometric password stored for the old email and reloads the user from the network. Each
 * dependency sits behind a provider and is obtained with get() only at the step that needs it.
 */
package account.password

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import biometric2.BiometricPasswordRemover
import javax.inject.Provider as LazyInstance
import app.profile.RefreshUserUseCase
import app.profile.UpdateEmailDispatcher
import app.profile.UserProfileUseCase
import app.profile.VerifyBiometricPasswordUseCase
import fr.pritadex.myairport.core.domain.model.profile.User
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateEmail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserEmailUpdateFlow(
    private val userProvider: UserProfileUseCase,
    private val updateUserEmailUseCase: LazyInstance<UpdateEmailDispatcher>,
    private val isBiometricAvailableForEmailUseCase: LazyInstance<VerifyBiometricPasswordUseCase>,
    private val handleBiometricPasswordRemovalUseCase: LazyInstance<BiometricPasswordRemover>,
    private val refreshUserUseCase: LazyInstance<RefreshUserUseCase>,
) {

    suspend fun updateEmail(email: UserUpdateEmail): Result2<*> {
        val currentSession = userProvider()
        // The old email is captured before the update because the biometric check and removal
        // below are keyed by it. With no connected user, nothing is sent.
        val currentEmail = when (currentSession) {
            is ErrorSignal, is EmptyResult -> return ErrorSignal(IllegalStateException("no user is currently connected"), null)
            is Success<*> -> (currentSession.data as User).email
        }
        val updateRepository = updateUserEmailUseCase.get().userRepository
        val result = withContext(Dispatchers.IO) {
            updateRepository.runAuthenticatedEmailUpdate(email)
        }
        // Only an error stops the flow. An empty result counts as success, so the cleanup still
        // runs.
        when (result) {
            is ErrorSignal -> return ErrorSignal(result.error, null)
            is EmptyResult, is Success<*> -> {}
        }
        val storedPassword = isBiometricAvailableForEmailUseCase.get().verifyBiometricPassword(currentEmail)
        if (storedPassword) {
            handleBiometricPasswordRemovalUseCase.get().removeBiometricPassword(currentEmail)
        }

        // The reload result becomes the result of the whole update, so a failed reload reports
        // failure even though the email was already sent.
        val refreshRepository = refreshUserUseCase.get().userRepository
        return withContext(Dispatchers.IO) {
            refreshRepository.networkAuthenticatedRequest()
        }
    }
}
