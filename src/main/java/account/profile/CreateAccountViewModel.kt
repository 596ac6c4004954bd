package account.profile

import account.password.LoginInteractor
import account.password.LoginTrackingSender
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lazy2.SynchronizedLazy
import app.validation.ValidationState
import biometric2.BiometricAvailabilityChecker
import biometric2.BiometricPasswordEncryptor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.profile.AuthGateway
import app.profile.points.PatternValidator
import core.livedata.SingleLiveEvent
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

/**
 * Each state holder below is built by its ProviderLambda factory on first access, not at
 * construction.
 */
class CreateAccountViewModel internal constructor(
    val patternValidator: PatternValidator,
    val handleAccountCreationUseCase: LoginInteractor,
    internal val handleBiometricPasswordStorageUseCase: BiometricPasswordEncryptor,
    val isBiometricAuthenticationAvailableUseCase: BiometricAvailabilityChecker,
    private val getDefaultCountryPhoneUseCase: PatternValidator,
    private val isEmailAvailableUseCase: AuthGateway,
    private val sendCreateAccountTrackingUseCase: LoginTrackingSender
) : ViewModel() {
    val stateHolder = ProfileAccountForm()
    val eventChannel by createLazyWith(ProviderLambda.FACTORY_12)

    val emailErrorState by createLazyWith(ProviderLambda.FACTORY_15)

    val passwordErrorState by createLazyWith(ProviderLambda.FACTORY_11)

    val nameErrorState by createLazyWith(ProviderLambda.FACTORY_10)

    val phoneErrorState by createLazyWith(ProviderLambda.FACTORY_9)

    val birthErrorState by createLazyWith(ProviderLambda.FACTORY_8)

    val biometricState by createLazyWith(ProviderLambda.FACTORY_19)

    val confirmState by createLazyWith(ProviderLambda.FACTORY_17)

    val biometricEventChannel by createLazyWith(ProviderLambda.FACTORY_16)

    val dialogState by createLazyWith(ProviderLambda.FACTORY_14)

    val progressState by createLazyWith(ProviderLambda.FACTORY_13)

    /**
     * Unset until a country is chosen; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedCountryPhone: CountryPhoneModel
    val countryPhoneState by createLazyWith(ProviderLambda.FACTORY_18)

    private val loadingLiveData by createLazyWith(ProviderLambda.FACTORY_20)

    var isSubmitting = false

    /**
     * The Boolean type argument is erased, so a mismatched holder only fails when a value is read.
     */
    val loadingState: MutableLiveData<Any>
        get() = loadingLiveData as MutableLiveData<Any>

    val confirmEvents: MutableLiveData<ValidationState>
        get() {
        return biometricState as SingleLiveEvent<ValidationState>
    }

    val biometricEvents: MutableLiveData<ValidationState>
        get() {
        return biometricEventChannel as SingleLiveEvent<ValidationState>
    }

    fun emitEvent(event: CreateAccountEvent) {
        (eventChannel as SingleLiveEvent<CreateAccountEvent>).setValue(event)
    }

    /**
     * Returns at once; CountrySelectLambda applies the selection later in a coroutine launched on
     * coroutineScopeOf(this).
     */
    fun selectCountryPhone(model: CountryPhoneModel) {
        viewModelScope.launch { CountrySelectLambda(this@CreateAccountViewModel, model)(this) }
    }

    /** The country picker's choice (the identifiers and news steps). */
    fun setCountry(model: CountryPhoneModel) = selectCountryPhone(model)

    /** Starts the form again: the phone country goes back to the default one. */
    suspend fun reset() = coroutineScope { ResetLambda(this@CreateAccountViewModel)(this) }

    /**
     * The identifiers step is valid: checks that no account uses the e-mail, then goes on to the
     * password step (LoadingLambda and its actions).
     */
    fun logInWithPassword(email: CharSequence?, hasError: Boolean) {
        viewModelScope.launch { LoadingLambda(this@CreateAccountViewModel, email ?: "", Ref.BooleanRef().apply { element = hasError })(this) }
    }

    /** The biometric step's yes: keeps the new password behind the fingerprint, then finishes. */
    fun logInWithBiometricData(activity: FragmentActivity) {
        viewModelScope.launch { BiometricPasswordAction(this@CreateAccountViewModel, activity)() }
    }

    /** The account is created: the sign-up event is sent. */
    fun onAccountCreatedUseCase(isShopping: Boolean) = sendCreateAccountTrackingUseCase.sendTracking(isShopping)

    /** The e-mail availability check (ValidatePasswordAction). */
    val emailState: AuthGateway get() = isEmailAvailableUseCase

    /** The scope the activity starts the form's reset in. */
    val coroutineScope: CoroutineScope get() = viewModelScope

    private fun <T> createLazyWith(initializer: () -> T) = SynchronizedLazy(initializer)

    /** The password field's validation state, which the password step observes. */
    @Suppress("UNCHECKED_CAST")
    val passwordState: MutableLiveData<ValidationState>
        get() = confirmState as MutableLiveData<ValidationState>
}
