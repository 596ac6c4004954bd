package account.profile

import account.password.LoginInteractor
import account.password.LoginTrackingSender
import androidx.lifecycle.J_2
import androidx.lifecycle.ViewModel
import app.profile.AuthGateway
import app.profile.points.PatternValidator
import core.livedata.SingleLiveEvent
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

/**
 * Each state holder below is built by its ProviderLambda factory on first access, not at
 * construction.
 */
class CreateAccountViewModel(
    private val patternValidator: PatternValidator,
    private val handleAccountCreationUseCase: LoginInteractor,
    private val handleBiometricPasswordStorageUseCase: BiometricPasswordEncryptor,
    private val isBiometricAuthenticationAvailableUseCase: BiometricAvailabilityChecker,
    private val getDefaultCountryPhoneUseCase: PatternValidator,
    private val isEmailAvailableUseCase: AuthGateway,
    private val sendCreateAccountTrackingUseCase: LoginTrackingSender
) : ViewModel() {
    private val stateHolder = ProfileAccountForm()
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

    private val viewModelScope = CreateAccountErrorHandler(ErrorHandlerKey)

    val progressState by createLazyWith(ProviderLambda.FACTORY_13)

    /**
     * Unset until a country is chosen; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedCountryPhone: CountryPhoneModel
    val countryPhoneState by createLazyWith(ProviderLambda.FACTORY_18)

    private val loadingLiveData by createLazyWith(ProviderLambda.FACTORY_20)

    private var isSubmitting = false

    /**
     * The Boolean type argument is erased, so a mismatched holder only fails when a value is read.
     */
    fun getLoadingState(): J_2<Boolean> {
        return loadingLiveData as J_2<Boolean>
    }

    fun getConfirmEvents(): SingleLiveEvent<CreateAccountEvent> {
        return biometricState as SingleLiveEvent<CreateAccountEvent>
    }

    fun getBiometricEvents(): SingleLiveEvent<CreateAccountEvent?> {
        return biometricEventChannel as SingleLiveEvent<CreateAccountEvent?>
    }

    fun emitEvent(event: CreateAccountEvent) {
        (eventChannel as SingleLiveEvent<CreateAccountEvent>).g(event)
    }

    /**
     * Returns at once; CountrySelectLambda applies the selection later in a coroutine launched on
     * coroutineScopeOf(this).
     */
    fun selectCountryPhone(model: CountryPhoneModel) {
        launchWithContext(coroutineScopeOf(this), null, CountrySelectLambda(this, model, null), 3)
    }
}
