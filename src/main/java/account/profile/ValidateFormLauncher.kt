package account.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ValidateFormLauncher(
    private val viewModel: CreateAccountViewModel,
) {
    /**
     * The check runs on Dispatchers.Default. Only the resulting flag is applied on Main.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            ValidateFormCoroutine(viewModel).invoke()
        }
    }
}
