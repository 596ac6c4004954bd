/*
 * Switches to the main dispatcher before PasswordValidationAction writes LiveData, so callers on
 * any dispatcher can hand it a validation result.
 */
package account.profile

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies a password validation result on the main dispatcher.
 */
internal class PasswordValidationCollector(
    private val controller: CreateAccountViewModel,
    private val hasError: Ref.BooleanRef
) {
    suspend operator fun invoke(isValid: Boolean) {
        withContext(Dispatchers.Main) {
            PasswordValidationAction(controller, isValid, hasError).invoke()
        }
    }
}
