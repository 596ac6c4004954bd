/*
 * Whatever scope it is given, sends the password-forgotten confirmation event through the login
 * view model.
 */
package account.profile

import kotlinx.coroutines.CoroutineScope

internal class ConfirmationLambda(
    private val viewModel: LoginViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.sendEvent(LoginEvent.PASSWORD_FORGOTTEN_CONFIRMATION);
    }
}
