package account.password

import biometric2.BiometricPasswordRemover
import javax.inject.Provider as GetCultureCodeUseCase
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.profile.LogoutUseCase
import app.profile.RefreshUserUseCase
import app.profile.UserRepositoryGateway
import app.profile.VerifyBiometricPasswordUseCase
import app.util.onSuccess

/**
 * Consolidated gateway for the complete account deletion flow.
 * Includes server-side deletion, local cleanup, and session disconnection.
 */
class DeleteAccountFlow(
    private val deleteAccountUseCase: UserRepositoryGateway,
    private val getCurrentUserUseCase: GetCultureCodeUseCase<RefreshUserUseCase>,
    private val isBiometricAvailableForEmailUseCase: GetCultureCodeUseCase<VerifyBiometricPasswordUseCase>,
    private val handleBiometricPasswordRemovalUseCase: GetCultureCodeUseCase<BiometricPasswordRemover>,
    private val removeLastLoginUseCase: GetCultureCodeUseCase<LogoutUseCase>,
    private val handleUserDisconnectionUseCase: DisconnectUserFlow
) {
    /**
     * Orchestrates the deletion of the user account on the server and performs local cleanup on success.
     */
    suspend fun deleteAccount(): Result2<*> {
        // 1. Trigger server-side deletion
        val serverResult = deleteAccountUseCase.userRepository.deleteAccount()
        // Error and empty results return here, so local cleanup only runs after the server
        // deletion succeeded.
        when (serverResult) {
            is ErrorSignal -> return ErrorSignal(serverResult.error, null)
            is EmptyResult -> return EmptyResult(null)
            is Success<*> -> Unit
        }

        // 2. Local cleanup: Remove biometric data
        getCurrentUserUseCase.get().loadUser().onSuccess { user ->
            val email = user.email
            // If loading the user fails, this check and the removal are skipped and the flow goes
            // on to clear the last login and disconnect.
            if (isBiometricAvailableForEmailUseCase.get().verifyBiometricPassword(email)) {
                handleBiometricPasswordRemovalUseCase.get().removeBiometricPassword(email)
            }
        }

        // 3. Local cleanup: Remove the last login
        removeLastLoginUseCase.get().userRepository.removeLastLogin()

        // 4. Finalize logout/disconnection flow
        handleUserDisconnectionUseCase.disconnectUser()

        // The server result is returned whatever the local cleanup steps produced.
        return serverResult
    }
}
