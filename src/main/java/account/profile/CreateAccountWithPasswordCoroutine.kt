/*
 * Asks the password-creation use case to create the password. On success it posts a confirmation
 * event on the main thread. On failure it hands the failure to processWithRetryDefault with the
 * password error state and the create-password error string.
 */
package account.profile

import fr.pritadex.myairport.R
import androidx.lifecycle.MutableLiveData
import app.mapper.DomainMapper.Companion.awaitOutcome
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import displaymode.DisplayMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import core.livedata.SingleLiveEvent
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePassword

suspend fun createAccountWithPasswordCoroutine(
    viewModel: PasswordViewModel,
    password: UserCreatePassword?) {

    // The password must be non-null; a null argument throws before the use case is called.
    val result = viewModel.handleUserPasswordCreationUseCase.createPassword(password!!)
    // Runs the first block on success and the second one on failure
    result.awaitOutcome(
        { _ ->
            val serverMessage = PasswordEvent.CREATE_PASSWORD_CONFIRMATION
            // The confirmation goes through the single-shot event and is set on the main thread.
            withContext(Dispatchers.Main) {
                (viewModel.passwordState as SingleLiveEvent<Any?>).setValue(serverMessage)
            }
        },
        { failure ->
            failure.processWithRetryDefault(
                viewModel.passwordErrorState as MutableLiveData<in DisplayMode>,
                R.string.error_create_account_password
            )
        }
    )
}
