package account.profile

import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType
import fr.pritadex.myairport.core.domain.model.profile.UserUpdatePassword
import app.mapper.DomainMapper.Companion.processWithRetryDefault

/**
 * Updates the password and reports the outcome to the UI state,
 * mapping wrong password errors to their own message.
 */
class UpdatePasswordErrorHandler(
    private val viewModel: PasswordUpdateViewModel,
    private val password: UserUpdatePassword
) {

    suspend operator fun invoke() {
        // Both wrong-password types share one message; any other business error gets the default
        // message, written to updateState.
        viewModel.handleUserPasswordUpdateUseCase.updatePassword(password).processWithRetryDefault(
            state = viewModel.updateState,
            providedMatchers = hashMapOf(
                BusinessExceptionType.IDENTITY_WRONG_PASSWORD to 2131820933,
                BusinessExceptionType.IDENTITY_WRONG_NEW_PASSWORD to 2131820933
            )
        )
    }
}
