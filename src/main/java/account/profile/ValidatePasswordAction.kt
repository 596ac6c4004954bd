/*
 * Checks the typed password through the user repository on IO. A valid or invalid result then goes
 * to PasswordValidationCollector, and any failure goes straight to the password step.
 */
package account.profile

import app.mapper.DomainMapper.Companion.awaitOutcome
import app.repository.RemoveCachedItemRequest
import app.repository.UserRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Action for validating password.
 */
internal class ValidatePasswordAction(
    private val controller: CreateAccountViewModel,
    private val sequence: CharSequence?,
    private val hasError: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        val useCase = controller.emailState
        val repository = useCase.repository as UserRepository

        withContext(Dispatchers.IO) {
            // toString() turns a null sequence into the text "null", and that text is what gets
            // sent to the repository.
            RemoveCachedItemRequest(repository, sequence.toString()).invoke()
        }.awaitOutcome(
            onSuccess = { isValid ->
                PasswordValidationCollector(
                    controller,
                    hasError
                ).invoke(isValid)
            },
            onFailure = { exception ->
                NavigatePasswordAction(controller).invoke()
            }
        )
    }
}
