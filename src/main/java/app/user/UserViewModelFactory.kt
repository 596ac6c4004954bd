/*
 * Supplies UserViewModel instances to the ViewModelProvider. It holds the injected use cases, and
 * each create call builds a new UserViewModel from them plus the production API environment and a
 * fixed version name and code.
 */
package app.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.profile.RefreshUserUseCase
import app.profile.UserProfileUseCase
import app.profile.VerifyBiometricPasswordUseCase
import app.loyalty.GetLoyaltyProgramLinkUseCase
import dagger.Lazy
import account.password.DisconnectUserFlow
import app.environment.ApiEnvironment

class UserViewModelFactory(
    private val currentUserUseCase: RefreshUserUseCase,
    private val refreshUserUseCase: UserProfileUseCase,
    private val loyaltyProgramLinkUseCase: GetLoyaltyProgramLinkUseCase,
    private val disconnectionUseCase: Lazy<DisconnectUserFlow>,
    private val biometricAvailableUseCase: VerifyBiometricPasswordUseCase
) : ViewModelProvider.Factory {
    /**
     * Arguments are matched by position: currentUserUseCase fills getCurrentUserUseCase and
     * refreshUserUseCase fills refreshUserUseCase. The result is cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return UserViewModel(
            currentUserUseCase,
            refreshUserUseCase,
            ApiEnvironment.Prod,
            "17.6.5",
            16000114,
            loyaltyProgramLinkUseCase,
            disconnectionUseCase,
            biometricAvailableUseCase
        ) as T
    }
}
