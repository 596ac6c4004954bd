/*
 * Runs the password update and its error mapping on the default dispatcher, so the update runs off
 * the main thread.
 */
package account.profile

import fr.pritadex.myairport.core.domain.model.profile.UserUpdatePassword
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdatePasswordAction(
    private val viewModel: PasswordUpdateViewModel,
    private val password: UserUpdatePassword
) {

    suspend operator fun invoke() = withContext(Dispatchers.Default) {
        UpdatePasswordErrorHandler(viewModel, password).invoke()
    }
}
