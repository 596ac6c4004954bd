/*
 * Deletes the account by running a NetworkAuthenticatedRequestLambda built over the user
 * repository on Dispatchers.IO, and suspends until it returns.
 */
package account.profile

import kotlinx.coroutines.withContext
import app.repository.UserRepository
import app.repository.NetworkAuthenticatedRequestLambda
import kotlinx.coroutines.Dispatchers

class DeleteAccountCoroutine(
    private val viewModel: ProfileUpdateEmailViewModel,
    ) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException if the use case holds another repository type.
        val repository = viewModel.refreshUserUseCase.userRepository as UserRepository
        withContext(Dispatchers.IO, NetworkAuthenticatedRequestLambda(repository))
    }
}
