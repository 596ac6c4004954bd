/*
 * Passes a login result to processWithRetryDefault together with the login view model's
 * errorMessage and a map from IDENTITY_INVALID_CREDENTIALS to the username/password error title
 * string.
 */
package account.profile

import fr.pritadex.myairport.R
import app.auth.Result2
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType

class ShowInvalidCredentialsLambda(private val viewModel: LoginViewModel) {
    suspend operator fun invoke(result: Result2<*>) {
        result.processWithRetryDefault(
            viewModel.errorMessage,
            hashMapOf(
                BusinessExceptionType.IDENTITY_INVALID_CREDENTIALS to R.string.error_dialog_title_username_password
            )
        )
    }
}
