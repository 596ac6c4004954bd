/*
 * Loads the current user when built and again on each switch change, maps the loaded value through
 * a helper coroutine and hands the result to the DisplayMode LiveData via processWithRetryDefault;
 * failures inside these launches go to an ErrorHandler on that same LiveData. loadSettings runs
 * its pipeline inside coroutineScope, so it returns only after every child coroutine finishes.
 */
package app.biometric

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.startup2.ErrorHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.profile.RefreshUserUseCase
import app.profile.ResetPasswordUseCase
import app.profile.UpdateUserUseCase
import app.profile.VerifyBiometricPasswordUseCase
import biometric2.BiometricPasswordRemover
import displaymode.DisplayMode

/**
 * Silences the warnings from the casts below, which cannot check a LiveData's type argument at
 * runtime.
 */
@Suppress("UNCHECKED_CAST")
class BiometricSettingsViewModel(
    val getCurrentUserUseCase: RefreshUserUseCase,
    val isBiometricAvailableForEmailUseCase: VerifyBiometricPasswordUseCase,
    val isBiometricActivatedUseCase: UpdateUserUseCase,
    val setBiometricActivatedUseCase: ResetPasswordUseCase,
    val handleBiometricPasswordRemovalUseCase: BiometricPasswordRemover,
) : ViewModel() {
    /**
     * Lazy wrapper, so LiveDataFactory runs once, on the first read of value.
     */
    val availabilityState = lazy { LiveDataFactory.INSTANCE_LIVE() as MutableLiveData<Boolean> }

    /**
     * Read by the coroutines of this package; the screen reaches it through getActivatedState().
     */
    val activatedState = lazy { LiveDataFactory.INSTANCE_PROFILE() as MutableLiveData<DisplayMode> }

    val removalState = lazy { LiveDataFactory.INSTANCE_FLAG() as MutableLiveData<Boolean> }

    /**
     * Runs after the lazy properties above are assigned, so getActivatedState() is ready; the load
     * starts as soon as the view model exists.
     */
    init {
        viewModelScope.launch(ErrorHandler(getActivatedState())) {
            getCurrentUserUseCase
                .loadUser()
                .mapSuccessValue { LoadUserProfileCoroutine(this@BiometricSettingsViewModel)(it) }
                .processWithRetryDefault(getActivatedState())
        }
    }

    /**
     * The first call creates the LiveData, and later calls return that same instance.
     */
    fun getActivatedState(): MutableLiveData<DisplayMode> = activatedState.value

    /** The switch: stores whether fingerprint login is activated for the user's e-mail. */
    fun setBiometricState(isChecked: Boolean) {
        viewModelScope.launch(ErrorHandler(getActivatedState())) { BiometricStateLambda(this@BiometricSettingsViewModel, isChecked)() }
    }

    /** The settings button: forgets the stored fingerprint password, then the screen closes. */
    suspend fun loadSettings() = coroutineScope { LoadSettingsPipelineCoroutine(this@BiometricSettingsViewModel)(this) }
}
