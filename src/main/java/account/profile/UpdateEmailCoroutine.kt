package account.profile

import androidx.lifecycle.MutableLiveData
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

        // errorLiveData must hold a MutableLiveData<ErrorEvent>, or the cast throws.
        val liveData = viewModel.errorLiveData.value as MutableLiveData<ErrorEvent>
        val defaultResId = R.string.pam_generic_exception
        // Only these two error types get their own message. defaultResId is passed along for every
        // other error.
        val types = hashMapOf(
            BusinessExceptionType.IDENTITY_ACCOUNT_ALREADY_EXISTS to R.string.pam_identity_account_already_exists,
            BusinessExceptionType.IDENTITY_WRONG_PASSWORD to R.string.pam_user_password_error,
        )
        DomainMapper.processWithRetry(result, liveData, defaultResId, types)
    }
}
