package account.profile

import account.password.UserEmailUpdateFlow
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.EmailFormState
import app.startup2.ErrorHandler
import app.profile.SuspendRunner
import app.profile.UserProfileUseCase
import app.profile.RefreshUserUseCase
import app.validation.ValidationState
import displaymode.DisplayMode
import fr.pritadex.myairport.core.domain.model.profile.User
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateEmail
import app.profile.points.PatternValidator
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds the state for changing the account email; loading the user starts as soon as the view
 * model is created.
 */
class ProfileUpdateEmailViewModel(
    val validator: PatternValidator,
    val getCurrentUserFlowUseCase: SuspendRunner,
    val refreshUserUseCase: RefreshUserUseCase,
    val handleUserEmailUpdateUseCase: UserEmailUpdateFlow
) : ViewModel() {

    /* Ui */
    /** The screen's display mode while the user loads, and the update's outcome. */
    val uiStateLiveData = MutableLiveData<DisplayMode>()
    val uiState = MutableLiveData<DisplayMode>()
    /** The connected user; null once nobody is connected, which closes the screen. */
    val user = MutableLiveData<User?>()
    val emailState = MutableLiveData<ValidationState>()
    val emailConfirmationState = MutableLiveData<ValidationState>()
    val passwordState = MutableLiveData<ValidationState>()
    /** The message of the last outcome, cleared when the banner shows. */
    val errorMessage = MutableLiveData<String?>()

    /* State */
    val formState = EmailFormState().apply {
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

    /** Starts loading the user, unless the load has already started. */
    fun onStart() {
        loadJob?.start()
    }

    /** Sends the new e-mail; the outcome goes to [uiState]. */
    suspend fun updateEmail(email: UserUpdateEmail) = UpdateEmailAction(this, email)()

    override fun onCleared() {
        super.onCleared()
        // Stops the user load if it is still running when the view model is destroyed.
        loadJob?.cancel(null)
    }

    /** The form that the submit button fills in. */
    val updateEmailModel: EmailFormState get() = formState
}
