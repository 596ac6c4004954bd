package account.profile

import androidx.lifecycle.MutableLiveData
import core.livedata.SingleLiveEvent
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePassword

suspend fun createAccountWithPasswordCoroutine(
    viewModel: PasswordViewModel,
    password: UserCreatePassword?) {

    // A null password throws NullPointerException before the use case is called.
    val result = viewModel.handleUserPasswordCreationUseCase.createPassword(password!!)
    // Runs the first block on success and the second one on failure
    foldResult(
        result,
        { _ ->
            val serverMessage = PasswordEvent.CREATE_PASSWORD_CONFIRMATION
            // Success always publishes the same confirmation event; the result value itself is
            // ignored.
            withCoroutineContext(IoDispatcher.dispatcher) {
                (viewModel.passwordState.value as SingleLiveEvent<PasswordEvent?>).setValue(serverMessage)
            }
        },
        { failure ->
            processWithRetry<Any?>(
                failure,
                liveData = viewModel.passwordErrorState.value as MutableLiveData<Any?>,
                fallbackResId = R.string.error_create_account_password,
                parser = null
            )
        }
    )
}
