/*
 * Runs createAccountWithPasswordCoroutine on the Default dispatcher and returns its result,
 * suspending the caller until it finishes.
 */
package account.profile

import fr.pritadex.myairport.core.domain.model.profile.UserCreatePassword
import kotlinx.coroutines.Dispatchers

class CreatePasswordCoroutine(private val viewModel: PasswordViewModel,
                              private val password: UserCreatePassword) {
    suspend operator fun invoke() = kotlinx.coroutines.withContext(Dispatchers.Default) {
        createAccountWithPasswordCoroutine(viewModel, password)
    }
}
