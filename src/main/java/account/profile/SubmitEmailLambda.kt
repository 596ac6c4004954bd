/*
 * Sends the email to the interactor taken from resetPasswordUseCase and branches on the result. An
 * ErrorSignal goes through processWithRetryDefault against the hint LiveData, and that outcome is
 * returned. EmptyResult or Success sends the confirmation event on the main thread and returns
 * Unit.
 */
package account.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import displaymode.DisplayMode
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success

internal class SubmitEmailLambda(
    private val viewModel: LoginViewModel,
    private val email: String
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        val deleteAccountUseCase = viewModel.resetPasswordUseCase.get()
        var result: Any? = deleteAccountUseCase.deleteAccountInteractor(
            email
        )

        when (result) {
            is ErrorSignal -> {
                result = result.processWithRetryDefault(
                    viewModel.hintText.value as MutableLiveData<in DisplayMode>
                )
            }
            is EmptyResult, is Success<*> -> {
                // sendEvent runs on the main dispatcher because this lambda itself is started on
                // the default dispatcher by EmailInputLambda.
                withContext(Dispatchers.Main) {
                    viewModel.sendEvent(LoginEvent.PASSWORD_FORGOTTEN_CONFIRMATION)
                }
                return Unit
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return result
    }
}
