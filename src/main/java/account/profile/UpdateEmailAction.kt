package account.profile

import fr.pritadex.myairport.core.domain.model.profile.UserUpdateEmail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Action for updating user email.
 * Runs the email update on the default dispatcher.
 */
internal class UpdateEmailAction(
    private val viewModel: ProfileUpdateEmailViewModel,
    private val email: UserUpdateEmail
) {
    /**
     * Runs on Dispatchers.Default, so callers can invoke it from the main thread without blocking
     * it.
     */
    suspend operator fun invoke() = withContext(Dispatchers.Default) {
        UpdateEmailCoroutine(viewModel, email)()
    }
}
