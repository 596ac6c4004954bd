/*
 * Takes the last login email as a success value and hands it to setNotification on the main
 * dispatcher.
 */
package account.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EmailSaveLambda(
    private val viewModel: LoginViewModel
) : suspend (String) -> Unit {
    override suspend fun invoke(email: String) {
        withContext(Dispatchers.Main) {
            viewModel.setNotification(email)
        }
    }
}
