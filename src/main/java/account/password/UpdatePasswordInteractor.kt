package account.password

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import biometric2.BiometricPasswordRemover
import app.profile.RefreshUserUseCase
import app.profile.UpdateUserPasswordUseCase
import app.profile.VerifyBiometricPasswordUseCase
import fr.pritadex.myairport.core.domain.model.profile.User
import fr.pritadex.myairport.core.domain.model.profile.UserUpdatePassword
import dagger.Lazy

class UpdatePasswordInteractor(
    private val refreshUserUseCase: RefreshUserUseCase,
    private val updateUserPasswordUseCase: Lazy<UpdateUserPasswordUseCase>,
    private val isBiometricAvailableForEmailUseCase: Lazy<VerifyBiometricPasswordUseCase>,
    private val handleBiometricPasswordRemovalUseCase: Lazy<BiometricPasswordRemover>
) {

    /**
     * Updates the connected user's credentials with [update].
     * When a biometric password is stored for the user's email, it is removed after the update.
     *
     * @param update data for updating connected user credentials
     *
     * @return the result of the update request, or an [ErrorSignal] if no user is connected
     */
    suspend fun updatePassword(update: UserUpdatePassword): Result2<Unit> {
        // The user is loaded before the update so the email is known; an empty load counts as no
        // connected user, and the update is then never sent.
        val userResult = refreshUserUseCase.loadUser()
        when (userResult) {
            is ErrorSignal, is EmptyResult -> return ErrorSignal(IllegalStateException("no user is currently connected"), null)
            is Success<*> -> Unit
        }
        val result = updateUserPasswordUseCase.get().updateUserPassword(update)
        when (result) {
            is ErrorSignal -> return result
            is EmptyResult, is Success<*> -> Unit
        }
        // The cast cannot fail: every non-Success user result has already returned above.
        if (isBiometricAvailableForEmailUseCase.get().verifyBiometricPassword((userResult as Success<User>).data.email)) {
            handleBiometricPasswordRemovalUseCase.get().removeBiometricPassword(userResult.data.email)
        }
        // The update result is returned unchanged, EmptyResult included; the biometric check and
        // removal never alter it.
        return result
    }

}
