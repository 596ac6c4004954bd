package account.profile

import account.password.LoginTrackingSender
import account.password.UserSessionManager
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.profile.LoadUserUseCase
import app.profile.points.PatternValidator
import displaymode.CloseScreenEvent
import displaymode.LoadingEvent
import androidx.lifecycle.LiveData
import app.validation.ValidationState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import core.livedata.SingleLiveEvent
import dagger.Lazy
import app.auth.Success
import app.profile.ResetPasswordUseCase
import app.profile.UpdateUserUseCase
import app.profile.VerifyBiometricPasswordUseCase
import biometric2.BiometricAvailabilityChecker
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.coroutineScope

/**
 * Several parameters share the type Lazy<*>, so swapping two of them at a call site
 * still compiles; argument order is what keeps each role bound to the right instance.
 */
class LoginViewModel(
    val patternValidator: PatternValidator,
    val handleUserConnectionUseCase: Lazy<UserSessionManager>,
    val resetPasswordUseCase: Lazy<ResetPasswordUseCase>,
    val isBiometricAuthenticationAvailableUseCase: Lazy<BiometricAvailabilityChecker>,
    val handleBiometricPasswordStorageUseCase: Lazy<*>,
    val handleBiometricPasswordRetrievalUseCase: Lazy<*>,
    val isBiometricAvailableForEmailUseCase: Lazy<VerifyBiometricPasswordUseCase>,
    val isBiometricActivatedUseCase: Lazy<UpdateUserUseCase>,
    val sendLoginTrackingUseCase: LoginTrackingSender,
    val getLastLoginUseCase: LoadUserUseCase
) : ViewModel() {

    /**
     * Plain mutable fields; login stores email and password here only after a successful
     * connection.
     */
    var email: String? = null
    var password: String? = null
    var rememberMe: Boolean = false
    var biometricPending: Boolean = false

    /**
     * Private, so sendEvent is the only writer; lazy delegation creates each holder on first
     * access.
     */
    private val events: SingleLiveEvent<LoginEvent> by lazy { SingleLiveEvent() }
    val emailState: MutableLiveData<Any> by lazy { MutableLiveData() }
    val passwordState: MutableLiveData<Any> by lazy { MutableLiveData() }
    val messageEvent: MutableLiveData<Any> by lazy { MutableLiveData() }
    val uiState: SingleLiveEvent<Any> by lazy { SingleLiveEvent() }
    val rememberMeState: MutableLiveData<Any> by lazy { MutableLiveData() }
    val biometricState: MutableLiveData<Any> by lazy { MutableLiveData() }
    val biometricEnabled: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val errorMessage: MutableLiveData<Any> by lazy { MutableLiveData() }
    val emailError: MutableLiveData<ValidationState> by lazy { MutableLiveData() }
    val passwordError: MutableLiveData<ValidationState> by lazy { MutableLiveData() }
    val navigationEvents: MutableLiveData<ValidationState> by lazy { MutableLiveData() }
    val buttonEnabled: MutableLiveData<String?> by lazy { MutableLiveData() }
    val hintText = lazy { MutableLiveData<LoadingEvent>() }
    val notificationMessage = lazy { MutableLiveData<String>() }
    val uiEvents: LiveData<LoginEvent> get() = events

    /** The e-mail the password reset mail goes to (the forgotten password screens). */
    fun resetPasswordResult(): LiveData<String?> = buttonEnabled

    /** The forgotten password e-mail's validation state. */
    fun errorEvent(): LiveData<ValidationState> = navigationEvents

    /** Prefills the login e-mail (the last login's), which the form shows. */
    fun setNotification(message: String) {
        buttonEnabled.setValue(message)
    }

    init {
        // Touching biometricEnabled here creates it at construction and gives it false before any
        // observer attaches.
        biometricEnabled.setValue(false)
    }

    fun sendEvent(event: LoginEvent) {
        events.setValue(event)
    }

    /** Checks both fields, then logs in when they pass. */
    suspend fun validateInput(activity: ComponentActivity, email: CharSequence?, password: CharSequence?) {
        ValidateInputCoroutine(activity, this, email, password).invoke()
    }

    /** After a login: offers the biometric login or finishes (SubmitQuery). */
    suspend fun submit(email: CharSequence, password: CharSequence) {
        coroutineScope { SubmitLauncher(this@LoginViewModel, email, password).invoke(this) }
    }

    /** The biometric offer's Yes: the password is kept behind the fingerprint, then the login ends. */
    suspend fun handleBiometricAuthentication(activity: FragmentActivity) = BiometricPasswordFlow(this, activity).invoke()

    /** The login form's fingerprint button: the password stored for the typed e-mail, read with the fingerprint, logs in. */
    suspend fun validateForgottenPassword(activity: FragmentActivity, email: CharSequence) = ResolveAddressCoroutine(this, activity, email)()

    /** Shows the last login e-mail when none was typed yet. */
    suspend fun loadAccount() = coroutineScope {
        ConditionalEmailLambda(this@LoginViewModel).invoke(this)
    }

    /** Asks for a password reset mail for the e-mail typed in the forgotten password screen. */
    suspend fun resetPassword(email: CharSequence?) = coroutineScope {
        EmailInputLambda(this@LoginViewModel, email).invoke(this)
    }

    companion object {
    /**
     * Works on the viewModel argument rather than on this instance, so state lands on whichever
     * view model is passed in.
     */
    suspend fun login(activity: ComponentActivity, viewModel: LoginViewModel, email: CharSequence, password: CharSequence) {

        // The loading event goes out on the main dispatcher before the connection call starts.
        withContext(Dispatchers.Main) {
            viewModel.uiState.setValue(LoadingEvent())
        }

        val result = viewModel.handleUserConnectionUseCase.get().connectUser(
            activity,
            email.toString(),
            password.toString()
        )

        // Both outcomes end with a CloseScreenEvent; only success keeps the credentials and goes on.
        when (result) {
            is Success<*> -> {
                withContext(Dispatchers.Main) {
                    viewModel.email = email.toString()
                    viewModel.password = password.toString()
                    viewModel.uiState.setValue(CloseScreenEvent())
                }
                SubmitPasswordLambda(viewModel, email, password).invoke(result.data as User)
            }
            else -> {
                withContext(Dispatchers.Main) {
                    viewModel.uiState.setValue(CloseScreenEvent())
                }
                ShowInvalidCredentialsLambda(viewModel).invoke(result)
            }
        }
    }
    }
}
