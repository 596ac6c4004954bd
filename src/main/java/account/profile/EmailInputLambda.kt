package account.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import displaymode.LoadingEvent
import app.validation.ValidationState

internal class EmailInputLambda(
    private val viewModel: LoginViewModel,
    private val input: CharSequence?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Null and blank input both report REQUIRED. Non-blank input that is not a valid email
        // reports INVALID and is not submitted.
        if (input != null) {
            if (!input.isBlank()) {
                if (!viewModel.patternValidator.isValidEmail(input)) {
                    viewModel.getNavigationEvents().setValue(ValidationState.INVALID)
                } else {
                    // Valid input resets the state to UNDEFINED, shows loading, and stores the
                    // email before it is submitted on the default dispatcher.
                    viewModel.getNavigationEvents().setValue(ValidationState.UNDEFINED)
                    (viewModel.hintText.value as MutableLiveData<LoadingEvent>).setValue(
                        LoadingEvent()
                    )
                    val email = input.toString()
                    viewModel.getButtonEnabled().setValue(email)
                    withContext(Dispatchers.Default) {
                        SubmitEmailLambda(viewModel, email).invoke(this)
                    }
                }
            } else {
                viewModel.getNavigationEvents().setValue(ValidationState.REQUIRED)
            }
        } else {
            viewModel.getNavigationEvents().setValue(ValidationState.REQUIRED)
        }
    }
}
