/*
 * Sends the new email through handleUserEmailUpdateUseCase and passes the result to
 * DomainMapper.processWithRetry with uiState, a generic message and per-exception messages.
 */
package account.profile

import app.mapper.DomainMapper
import fr.pritadex.myairport.R
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateEmail

class UpdateEmailCoroutine(
    private val viewModel: ProfileUpdateEmailViewModel,
    private val email: UserUpdateEmail,
) {

    suspend operator fun invoke() {

        val result = viewModel.handleUserEmailUpdateUseCase.updateEmail(email)

        // The outcome goes to the update's display mode.
        val liveData = viewModel.uiState
        val defaultResId = R.string.pam_generic_exception
        // Only two business errors get their own message here, an existing account and a wrong
        // password; the generic message is passed separately.
        val types = hashMapOf(
            BusinessExceptionType.IDENTITY_ACCOUNT_ALREADY_EXISTS to R.string.pam_identity_account_already_exists,
            BusinessExceptionType.IDENTITY_WRONG_PASSWORD to R.string.pam_user_password_error,
        )
        DomainMapper.processWithRetry(result, liveData, defaultResId, types)
    }
}
