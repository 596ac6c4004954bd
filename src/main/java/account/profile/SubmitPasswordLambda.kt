/*
 * Sends login tracking with the biometric-pending flag, then starts submit(name, email) on Main in
 * viewModelScope, with an ErrorHandler built on errorMessage in its context.
 */
package account.profile

import androidx.lifecycle.viewModelScope
import app.startup2.ErrorHandler
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubmitPasswordLambda(private val owner: LoginViewModel, private val name: CharSequence, private val email: CharSequence) {
    suspend operator fun invoke(user: User) {
        owner.sendLoginTrackingUseCase.sendTracking(owner.biometricPending)

        kotlinx.coroutines.withContext(Dispatchers.Main) {
            // launch returns at once, so invoke finishes without waiting for submit, which runs in
            // viewModelScope.
            owner.viewModelScope.launch(ErrorHandler(owner.errorMessage)) {
                owner.submit(name, email)
            }
        }
    }
}
