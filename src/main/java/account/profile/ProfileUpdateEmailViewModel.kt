package account.profile

import account.password.UserEmailUpdateFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.EmailFormState
import app.startup2.ErrorHandler
import app.profile.SuspendRunner
import app.profile.UserProfileUseCase
import app.util.ViewAdapter
import app.profile.points.PatternValidator
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds the state for changing the account email; loading the user starts as soon as the view
 * model is created.
 */
class ProfileUpdateEmailViewModel(
    private val patternValidator: PatternValidator,
    private val getCurrentUserFlowUseCase: SuspendRunner,
    private val refreshUserUseCase: UserProfileUseCase,
    private val handleUserEmailUpdateUseCase: UserEmailUpdateFlow
) : ViewModel() {

    /* Ui */
    val uiState by ViewAdapter.createLazyWith(ProfileStateConstants.UI_STATE)
    val emailState by ViewAdapter.createLazyWith(ProfileStateConstants.EMAIL_STATE)
    val emailErrorState by ViewAdapter.createLazyWith(ProfileStateConstants.EMAIL_ERROR_STATE)
    val passwordState by ViewAdapter.createLazyWith(ProfileStateConstants.PASSWORD_STATE)
    val passwordErrorState by ViewAdapter.createLazyWith(ProfileStateConstants.PASSWORD_ERROR_STATE)
    val submitEnabledState by ViewAdapter.createLazyWith(ProfileStateConstants.SUBMIT_ENABLED_STATE)

    /* State */
    val form = EmailFormState().apply {
        // All form fields start empty until the user fills them.
        email = null
        emailConfirmation = null
        password = null
    }

    /**
     * The handler is given uiState so load failures can be reported there.
     */
    private val loadJob: Job? = viewModelScope.launch(ErrorHandler(uiState)) {
        LoadUserCoroutine(this@ProfileUpdateEmailViewModel).invoke()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the user load if it is still running when the view model is destroyed.
        loadJob?.cancel(null)
    }
}
