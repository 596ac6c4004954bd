package app.biometric

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coroutines.ViewModelScopes
import app.startup2.ErrorHandler
import app.extensions.launchWithContext
import app.mapper.mapSuccessValue
import app.mapper.processWithRetryDefault
import app.profile.RefreshUserUseCase
import app.profile.ResetPasswordUseCase
import app.profile.UpdateUserUseCase
import app.profile.VerifyBiometricPasswordUseCase
import biometric2.BiometricPasswordRemover
import app.util.ViewAdapter

class BiometricSettingsViewModel(
    val getCurrentUserUseCase: RefreshUserUseCase,
    val isBiometricAvailableForEmailUseCase: VerifyBiometricPasswordUseCase,
    val isBiometricActivatedUseCase: UpdateUserUseCase,
    val setBiometricActivatedUseCase: ResetPasswordUseCase,
    val handleBiometricPasswordRemovalUseCase: BiometricPasswordRemover,
) : ViewModel() {
    val availabilityState = ViewAdapter.createLazyWith(LiveDataFactory.INSTANCE_LIVE)

    /**
     * Kept private, so other classes such as BiometricStateLambda reach it only through
     * getActivatedState().
     */
    private val activatedState = ViewAdapter.createLazyWith(LiveDataFactory.INSTANCE_PROFILE)

    val removalState = ViewAdapter.createLazyWith(LiveDataFactory.INSTANCE_FLAG)

    init {
        // Runs once, when the view model is constructed. The error handler and the loaded result
        // both target the activated state.
        ViewModelScopes.scopeOf(this).launchWithContext(ErrorHandler(getActivatedState())) {
            getCurrentUserUseCase
                .loadUser()
                .mapSuccessValue { BiometricUserFetcher() }
                .processWithRetryDefault(getActivatedState())
        }
    }

    fun getActivatedState(): MutableLiveData = activatedState.value
}
